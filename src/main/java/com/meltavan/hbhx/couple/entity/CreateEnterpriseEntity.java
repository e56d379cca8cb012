/*
 * Result of creating an enterprise: the audit id and the audit status.
 */
package com.meltavan.hbhx.couple.entity;

public class CreateEnterpriseEntity {
    public int audit_id;
    //审核状态
    public String audit_status;
}
