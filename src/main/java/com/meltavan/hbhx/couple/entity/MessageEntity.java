/*
 * One message with title, content, extra data, read and permission flags, enterprise name and
 * creation time.
 */
package com.meltavan.hbhx.couple.entity;

public class MessageEntity {

    public String id;
    public String title;
    public String content;
    public String additional;
    public int viewedType; //阅览类型 0：未阅读 1：已阅读
    public int permissionType; //权限类型 0：普通权限 1：超级管理员权限
    public String enterprise_name;
    public String create_time;
}
