/*
 * Carries one page of OrderEntity items with total pages, total size, start page and page size as
 * nullable Integers.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.util.List;

public class OrderListEntity {


    /**
     * totalPages : 1
     * totalSize : 7
     * startPage : 1
     * pageSize : 10
     */

    public Integer totalPages;
    public Integer totalSize;
    public Integer startPage;
    public Integer pageSize;
    public List<OrderEntity> list;


}
