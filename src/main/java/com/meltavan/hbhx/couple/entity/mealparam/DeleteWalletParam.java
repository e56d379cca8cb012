/*
 * Carries one public int id, which defaults to zero when unset.
 */
package com.meltavan.hbhx.couple.entity.mealparam;

public class DeleteWalletParam {

    /** 钱包id */
    public int id;
}
