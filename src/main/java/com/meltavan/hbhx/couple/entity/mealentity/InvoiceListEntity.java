/*
 * Wraps a records list of InvoiceEntity items.
 */
package com.meltavan.hbhx.couple.entity.mealentity;

import java.util.List;

public class InvoiceListEntity {

    public List<InvoiceEntity> records;

}
