/*
 * Plain holder for one certificate row, whose public fields are also exposed through getters and
 * setters. DataHelperForCert looks rows up by phoneNumber together with entpriseName or
 * identityType, and the shared helpers write each row whole, matched by id.
 */
package com.meltavan.hbhx.couple.greendao.table;

/**
 * A locally stored certificate handle (table CERT_INFO): one enterprise row (identityType "0") per
 * phone number and enterprise name, one personal row (identityType "1") per phone number.
 */
public class CertInfo {
    /**
     * Primary key that the shared insert-or-replace, update and delete use to pick the row.
     */
    public Long id;
    public String phoneNumber;
    public String entpriseName;
    public String identityType;
    /**
     * 证书句柄
     */
    public String authCert;
    /**
     * 默认证书句柄
     */
    public String defaultCert;

    /**
     * Sets every column, id included; a non-null id makes a later insert-or-replace overwrite the
     * row with that id.
     */
    public CertInfo(Long id, String phoneNumber, String entpriseName, String identityType,
                    String authCert, String defaultCert) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.entpriseName = entpriseName;
        this.identityType = identityType;
        this.authCert = authCert;
        this.defaultCert = defaultCert;
    }

    /**
     * Leaves every field null; phoneNumber, and identityType or entpriseName, must be set before
     * the helper's lookups can find the row.
     */
    public CertInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEntpriseName() {
        return entpriseName;
    }

    public void setEntpriseName(String entpriseName) {
        this.entpriseName = entpriseName;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getAuthCert() {
        return authCert;
    }

    public void setAuthCert(String authCert) {
        this.authCert = authCert;
    }

    public String getDefaultCert() {
        return defaultCert;
    }

    public void setDefaultCert(String defaultCert) {
        this.defaultCert = defaultCert;
    }
}
