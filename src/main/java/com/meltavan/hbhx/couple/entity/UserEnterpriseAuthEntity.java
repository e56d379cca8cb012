/*
 * Holds one boolean permission flag, activity_auth.
 */
package com.meltavan.hbhx.couple.entity;

public class UserEnterpriseAuthEntity {
    //是否有活动管理权限
    public boolean activity_auth;
}
