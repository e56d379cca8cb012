/*
 * Wraps enterpriseWalletApplyList, a list of CompnayWalletEntity applications.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.util.List;

public class WalletListEntity {

    public List<CompnayWalletEntity> enterpriseWalletApplyList;


}
