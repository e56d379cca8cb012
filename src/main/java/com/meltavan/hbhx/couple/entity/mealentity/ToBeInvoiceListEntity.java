/*
 * Wraps a list of ToBeInvoiceEntity items under the key list.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.util.List;

public class ToBeInvoiceListEntity {

    public List<ToBeInvoiceEntity> list;

}
