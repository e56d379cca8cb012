/*
 * Keeps one counter row per key: each change reads the row by key, creates it in memory if absent,
 * sets count and timestamp, then writes it back with insert-or-replace.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import com.meltavan.hbhx.couple.greendao.gen.DaoSession;
import com.meltavan.hbhx.couple.greendao.gen.InvoiceCountDao;
import com.meltavan.hbhx.couple.greendao.table.InvoiceCount;

/**
 * 计数表操作：每个key一个计数，time为最后一次变动的时间
 */
public class DataHelperForInvoiceCount extends BaseDatabaseHelper<InvoiceCount> {

    public DataHelperForInvoiceCount(DaoSession daoSession) {
        super(daoSession.getInvoiceCountDao());
    }

    public InvoiceCount findByKey(String key) {
        return dao.queryBuilder().where(InvoiceCountDao.Properties.Key.eq(key)).limit(1).unique();
    }

    /**
     * Adds one to the count (a missing key starts at 0) and returns the new count.
     */
    public int increment(String key) {
        return save(key, true);
    }

    /**
     * Sets the count back to 0 from now on.
     */
    public void reset(String key) {
        save(key, false);
    }

    private int save(String key, boolean increment) {
        InvoiceCount invoiceCount = findByKey(key);
        if (invoiceCount == null) {
            invoiceCount = new InvoiceCount();
            invoiceCount.key = key;
        }
        // Example: a stored count of 2 becomes 3 on increment; a new row starts at 0, so its first
        // increment returns 1; reset writes 0 even for a key never seen before.
        invoiceCount.count = increment ? invoiceCount.count + 1 : 0;
        invoiceCount.time = System.currentTimeMillis();
        insert(invoiceCount);
        return invoiceCount.count;
    }
}
