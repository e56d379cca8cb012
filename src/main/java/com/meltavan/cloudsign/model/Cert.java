/*
 * Serializable holder for one certificate's descriptive fields, its handle, and a flag telling
 * which private-key uses it supports.
 */
package com.meltavan.cloudsign.model;

import java.io.Serializable;

public class Cert implements Serializable {
    private String subject;//主题名称

    private String sn;//证书序列号

    private String issuer;//证书颁发者名称

    private String begintime;//证书有效开始日期

    private String endtime;//证书有效结束日期

    private String type;//证书类型

    private String handle;//句柄值，char 结构信息速查表 c51中的格式

    /**
     * The values combine as bits, 3 being 1 | 2, so each use can be tested alone; for example, 3 &
     * 2 is non-zero, so a flag of 3 includes encryption.
     */
    private int flag;//标志位，标志证书是否有私钥的 签名 1，加密 2，签名加密 3

    public String getSubject ()
    {
        return subject;
    }

    public void setSubject (String subject)
    {
        this.subject = subject;
    }

    public String getSn ()
    {
        return sn;
    }

    public void setSn (String sn)
    {
        this.sn = sn;
    }

    public String getIssuer ()
    {
        return issuer;
    }

    public void setIssuer (String issuer)
    {
        this.issuer = issuer;
    }

    /**
     * Unlike the other getters this calls toString on the field, so it throws NullPointerException
     * when begintime was never set; getEndtime behaves the same way.
     */
    public String getBegintime ()
    {
        return begintime.toString();
    }

    public void setBegintime (String begintime)
    {
        this.begintime = begintime;
    }

    public String getEndtime ()
    {
        return endtime.toString();
    }

    public void setEndtime (String endtime)
    {
        this.endtime = endtime;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public String getHandle ()
    {
        return handle;
    }

    public void setHandle (String handle)
    {
        this.handle = handle;
    }

    public int getFlag ()
    {
        return flag;
    }

    public void setFlag (int flag)
    {
        this.flag = flag;
    }

}
