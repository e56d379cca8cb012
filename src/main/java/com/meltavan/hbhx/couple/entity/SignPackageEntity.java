package com.meltavan.hbhx.couple.entity;

import java.io.Serializable;

/**
 * Signing package. Serializable for Intent transfer.
 */
public class SignPackageEntity implements Serializable{
    /**
     * 套餐名称
     */
    public String packageName;
    public String packageId;
    /**
     * 有效期
     */
    public int periodValidity;
    /**
     * 有效期单位  <br/>  Y 年的  M月的
     */
    public String unitValidity;
    /**
     * 套餐总份数（份为单位）
     */
    public int packageCopies;
    /**
     * 特价
     */
    public String specialPrice;
}
