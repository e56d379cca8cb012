/*
 * Models a paged usage-record response. Paging counters and totals sit at the top, and the list
 * holds one ListDTO per document entry. Every numeric field is a boxed Integer, so a key missing
 * from the JSON leaves it null instead of 0.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.util.List;

public class MealRecordEntity {


    /**
     * totalPages : 1
     * actualDeduct : -2
     * totalSize : 7
     * surplus : -9
     * startPage : 1
     * pageSize : 10
     */

    public Integer totalPages;
    /**
     * Unboxing any of these Integers into an int while it is null, as in arithmetic on surplus,
     * throws NullPointerException.
     */
    public Integer actualDeduct;
    public Integer totalSize;
    public Integer surplus;
    public Integer startPage;
    public Integer pageSize;
    public List<ListDTO> list;

    /**
     * It is static, so entries are created without an enclosing MealRecordEntity instance.
     */
    public static class ListDTO {
        /**
         * documentName : 用印申请表1
         * orderCode : WP2206201416065930418
         * enterpriseName :
         * launchTime : 2022-06-20 14:16:06
         * trueName :
         * isEnterprise : 0
         * useNum : 1
         * isEnterpriseOrder : 0
         * documentId : 2c9fa1b681092b0001810a84286901d6
         */

        public String documentName;
        public String orderCode;
        public String enterpriseName;
        public String launchTime;
        public String trueName;
        public Integer isEnterprise;
        public Integer useNum;
        public Integer isEnterpriseOrder;
        public String documentId;

        public String userName;
        public String useTime;


    }
}
