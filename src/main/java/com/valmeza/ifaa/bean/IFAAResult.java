package com.valmeza.ifaa.bean;

/** Code "0" is success; msg then carries the request or reply text, otherwise the error text. */
public class IFAAResult {
    private String code;
    private String msg;

    public IFAAResult() {
    }

    public IFAAResult(String code, String msg) {
        init(code, msg);
    }

    public void init(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
