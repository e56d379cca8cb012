/*
 * Says which page to open for a transaction, and with which agent key.
 */
package com.meltavan.hbhx.couple.entity;

public class ExtraMessageEntity {
    //事务ID
    public String id;
    //将要跳转至什么状态的页面 （0-详情页；1-签署页面）
    public int startstatus;
    //经办人主键，当startstatus为1时，使用该主键跳转到签署页面
    public String agentUnifyPatchId;
}
