/*
 * Result of a certificate update request: an application ID and certificate data on success, or an
 * error code and message when the result is non-zero.
 */
package com.meltavan.cloudsign.model;

public class UpdateResults {
    private String applicationId;//证书申请ID
    private String scert;         //证书流
    /**
     * An int field defaults to 0 when never set, which reads as success, so a failure must set it
     * explicitly.
     */
    private int result;        //返回值，0 表示正常
    private String message;        //结果说明
    /**
     * A String, unlike the int result, so it has to be compared as text.
     */
    private String errorCode;      //当响应结果返回值不为 0 时，会返回错误原因
    
    public String getApplicationId() {
        return applicationId;
    }
    
    public String getErrorCode() {
        return errorCode;
    }
    
    public String getMessage() {
        return message;
    }
    
    public int getResult() {
        return result;
    }
    
    public String getScert() {
        return scert;
    }
    
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
    
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setResult(int result) {
        this.result = result;
    }
    
    public void setScert(String scert) {
        this.scert = scert;
    }
    
}
