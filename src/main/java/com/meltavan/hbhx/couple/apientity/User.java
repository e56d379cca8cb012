/*
 * User profile parsed from JSON, with snake_case keys mapped by SerializedName and switches such
 * as push, SMS and password-free login held as strings. It is Serializable with a fixed
 * serialVersionUID, and offers a full constructor, an empty one, and a getter and setter for most
 * fields.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * A fixed ID keeps User objects serialized earlier readable after compatible class changes;
     * altering it makes old serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 4221115535174079194L;

    /**
     * Boxed Long, so an absent id stays null rather than 0.
     */
    public Long id;

    /**
     * The SerializedName value, not the field name, is matched against the JSON key, so renaming
     * the field leaves parsing unchanged.
     */
    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("full_name")
    public String fullName;

    @SerializedName("identity_card")
    public String identityCard;

    /**
     * 消息推送开关
     */
    @SerializedName("push_switch")
    public String pushStatus;

    /**
     * 短信开关
     */
    @SerializedName("sms_switch")
    public String smsStatus;

    /**
     * 免密登录开关
     */
    @SerializedName("nopwdlogin_switch")
    public String noPwdLoginStatus;

    /**
     * 实名认证状态
     */
    @SerializedName("real_name_auth_status")
    public String realNameAuthStatus;

    @SerializedName("token")
    public String token;

    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * 企业名称
     */
    public String entpriseName;

    /**
     * With no SerializedName, Gson reads these from keys spelled exactly like the fields,
     * including the spelling entpriseName.
     */
    public String identityType;

    /**
     * 审核状态
     */
    public String auditStatus;

    /**
     * duty_paragraph keeps its snake_case name, and its accessors use the same spelling.
     */
    public String duty_paragraph;
    public String lastLoginDate;
    /**
     * sn has no constructor argument, getter or setter; only direct field access or JSON parsing
     * sets it.
     */
    public String sn;

    /**
     * Takes every field except sn, in declaration order, and assigns each as given without checks.
     */
    public User(Long id, String phoneNumber, String fullName,
            String identityCard, String pushStatus, String smsStatus,
            String noPwdLoginStatus, String realNameAuthStatus, String token,
            String refreshToken, String entpriseName, String identityType,
            String auditStatus, String duty_paragraph, String lastLoginDate) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.fullName = fullName;
        this.identityCard = identityCard;
        this.pushStatus = pushStatus;
        this.smsStatus = smsStatus;
        this.noPwdLoginStatus = noPwdLoginStatus;
        this.realNameAuthStatus = realNameAuthStatus;
        this.token = token;
        this.refreshToken = refreshToken;
        this.entpriseName = entpriseName;
        this.identityType = identityType;
        this.auditStatus = auditStatus;
        this.duty_paragraph = duty_paragraph;
        this.lastLoginDate = lastLoginDate;
    }

    /**
     * Leaves every field null; fields are then set through setters or direct access.
     */
    public User() {
    }

    /**
     * Getters return the public fields directly, so they and direct field reads always see the
     * same values.
     */
    public String getAuditStatus() {
        return auditStatus;
    }

    public String getDuty_paragraph() {
        return duty_paragraph;
    }

    public String getEntpriseName() {
        return entpriseName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Returns null, not 0, when no id was set.
     */
    public Long getId() {
        return id;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIdentityType() {
        return identityType;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getNoPwdLoginStatus() {
        return noPwdLoginStatus;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public String getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public String getToken() {
        return token;
    }

    /**
     * Setters assign without validation; a null or empty value is stored as is.
     */
    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setDuty_paragraph(String duty_paragraph) {
        this.duty_paragraph = duty_paragraph;
    }

    public void setEntpriseName(String entpriseName) {
        this.entpriseName = entpriseName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setNoPwdLoginStatus(String noPwdLoginStatus) {
        this.noPwdLoginStatus = noPwdLoginStatus;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setRealNameAuthStatus(String realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
