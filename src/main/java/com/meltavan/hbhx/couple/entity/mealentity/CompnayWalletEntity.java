/*
 * Holds one enterprise wallet application: balance, apply and audit times, status code, apply and
 * reject reasons, and id. Because it is Serializable, it can be passed whole in an Intent or
 * Bundle.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.io.Serializable;

public class CompnayWalletEntity implements Serializable {

    /**
     * balance : 1000
     * auditTime : 2022-06-18 12:00:51
     * applyReason : 因为现在硬仓库要求你要有印章权限否则统统不受理
     * applyTime : 2022-06-18 11:59:37
     * applyStatus : 2
     * enterpriseName : 串并关考虑并发性恢复更好的v秒合v发v奥s股份
     * rejectReason : 驳回
     * id : 23
     */

    public int balance;
    public String auditTime;
    public String applyReason;
    public String applyTime;
    public int applyStatus;
    public String enterpriseName;
    public String rejectReason;
    public int id;

}
