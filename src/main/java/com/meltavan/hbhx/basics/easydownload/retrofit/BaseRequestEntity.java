/*
 * Bundles a tag, a request code and a NetworkResponse listener; the tag and code can be replaced
 * after construction, while the listener is fixed by the constructor.
 */
package com.meltavan.hbhx.basics.easydownload.retrofit;

public class BaseRequestEntity {

    /**
     * 标签
     */
    private String tag;

    /**
     * 请求Code
     */
    private int requestCode;

    /**
     * 请求返回调用接口
     */
    private NetworkResponse response;

    public BaseRequestEntity(String tag, int requestCode, NetworkResponse response) {
        this.tag = tag;
        this.requestCode = requestCode;
        this.response = response;
    }

    public NetworkResponse getResponse() {
        return response;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTag() {
        return tag;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
