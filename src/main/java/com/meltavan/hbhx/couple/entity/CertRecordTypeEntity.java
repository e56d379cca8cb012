package com.meltavan.hbhx.couple.entity;

/**
 * Filter entry of the certificate use record; useCategory is a CertRecordEnum code.
 */
public class CertRecordTypeEntity {
    public int useCategory;
    public String typeName;

    public CertRecordTypeEntity(int useCategory, String typeName) {
        this.useCategory = useCategory;
        this.typeName = typeName;
    }
}
