/*
 * Record of one identity, owner or admin change request and its audit state. Gson fills the
 * annotated fields from snake_case keys, and unannotated fields such as start_time use their own
 * names as keys.
 */
package com.meltavan.hbhx.couple.entity;

import com.google.gson.annotations.SerializedName;

public class ChangeIdentityEntity {
    /**
     * 受让人名字
     */
    public String transfer_user_name;
    /**
     * 发起人
     */
    @SerializedName("create_name")
    public String createName;
    /**
     * 发起时间
     */
    public String start_time;
    /**
     * 审核状态（0-待审核；1-同意；2-拒绝）
     */
    @SerializedName("audit_status")
    public String auditStatus;
    /**
     * 0身份变更、1拥有人变更、2管理员变更
     */
    public String type;
    @SerializedName("audit_id")
    public String auditId;
}
