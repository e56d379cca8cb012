/*
 * Models a paged package-balance response. It has paging counters, an aggregate TotalInfo and one
 * MealBalanceEntity per package order.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.util.List;

public class SurplusEntity {


    /**
     * totalPages : 1
     * totalSize : 7
     * startPage : 1
     * totalInfo : {"total":"155","withholding":"6","expiredQuantity":"0","actualDeduct":"5","surplus":"149"}
     * pageSize : 10
     */

    public Integer totalPages;
    public Integer totalSize;
    public Integer startPage;
    public Integer pageSize;
    public TotalInfo totalInfo;
    public List<MealBalanceEntity> list;

    /**
     * Its fields are Integers even though the totals arrive as quoted strings. Gson parses a
     * quoted number such as "155" into 155, and an absent key stays null.
     */
    public static class TotalInfo {

        public Integer total;

        public Integer withholding;

        public Integer expiredQuantity;

        public Integer actualDeduct;
        public Integer surplus;

    }
}
