/*
 * Bundles a password operation type with the user password, the signed data and its signature; all
 * four are set in the constructor and can be replaced later through setters.
 */
package com.meltavan.cloudsign.model;

/**
 * @Describe: 口令设置，修改，生物认证
 */
public class Password {
    /**
     * Only 1, 2 and 3 are described, and nothing here checks that the value lies in that range.
     */
    private int type;//口令操作类型 1修改密码 2注册生物认证 3注销生物认证

    private String pwd;//用户口令，可空

    private String data;//签名原文
    private String dataSign;//签名值

    public Password(int type, String pwd, String data, String dataSign) {
        this.type = type;
        this.pwd = pwd;
        this.data = data;
        this.dataSign = dataSign;
    }

    public String getData() {
        return data;
    }

    public String getDataSign() {
        return dataSign;
    }

    public String getPwd() {
        return pwd;
    }

    public int getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataSign(String dataSign) {
        this.dataSign = dataSign;
    }

    public void setPwd(String pws) {
        this.pwd = pws;
    }

    public void setType(int type) {
        this.type = type;
    }

}
