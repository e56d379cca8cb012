/*
 * Result of validating a certificate request. It describes the new certificate's DN, template and
 * validity in years and in days, together with an int result plus an error code and message for
 * non-zero results.
 */
package com.meltavan.cloudsign.model;

public class ValidateResults {
    /**
     * The two validity fields are independent strings, one in years and one in days; nothing here
     * keeps them consistent, so 1 and 365 must each be set.
     */
    private String validity;      //新证书的有效期，单位 年
    private String subjectDn;    //新证书的 DN
    /**
     * Defaults to 0 when never set, which reads as passed, so a failed validation must set a
     * non-zero value explicitly.
     */
    private int result;       //返回值，0 表示验证通过
    private String message;      //结果说明
    private String errorCode;    //当响应结果返回值不为 0 时，会返回错误原因
    /**
     * Holds the template as an OID string, which is a different form from the short template
     * numbers kept in Setting.
     */
    private String templateId;   //新证书的Template OID
    private String validityDay;  //新证书的有效期，单位 天
    
    public String getErrorCode() {
        return errorCode;
    }
    
    public String getMessage() {
        return message;
    }
    
    public int getResult() {
        return result;
    }
    
    public String getSubjectDn() {
        return subjectDn;
    }
    
    public String getTemplateId() {
        return templateId;
    }
    
    public String getValidity() {
        return validity;
    }
    
    public String getValidityDay() {
        return validityDay;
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
    
    public void setSubjectDn(String subjectDn) {
        this.subjectDn = subjectDn;
    }
    
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
    
    public void setValidity(String validity) {
        this.validity = validity;
    }
    
    public void setValidityDay(String validityDay) {
        this.validityDay = validityDay;
    }
}
