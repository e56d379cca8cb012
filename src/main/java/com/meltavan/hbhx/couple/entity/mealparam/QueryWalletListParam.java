/*
 * Three public int fields, so any unset one reads as zero.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class QueryWalletListParam {

    /** 钱包状态 */
    public int applyStatus;
    /** 页数 */
    public int pageNo;
    /** 页面行数 */
    public int pageSize;

}
