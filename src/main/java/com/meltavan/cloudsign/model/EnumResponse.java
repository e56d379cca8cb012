/*
 * Holds a certificate count next to the list of Cert entries; the count is a separate field and is
 * not derived from the list.
 */
package com.meltavan.cloudsign.model;

import java.util.List;

public class EnumResponse {
    private int Num;//证书个数 0 为无，>1 为有

    private List<Cert> certs;

    public List<Cert> getCerts ()
    {
        return certs;
    }

    public void setCerts (List<Cert> certs)
    {
        this.certs = certs;
    }

    public int getNum ()
    {
        return Num;
    }

    public void setNum (int Num)
    {
        this.Num = Num;
    }

}
