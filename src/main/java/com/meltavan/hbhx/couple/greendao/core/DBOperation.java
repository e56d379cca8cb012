/*
 * Process-wide access point that hands out one lazily built helper per table (user, certificate,
 * invoice count), all sharing the DaoSession taken from DBManager.
 */
package com.meltavan.hbhx.couple.greendao.core;

import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForCert;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForInvoiceCount;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForUser;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;

/**
 * 数据操作类
 */
public class DBOperation {
    private DataHelperForUser userHelper = null;
    private DataHelperForCert certHelper = null;
    private DataHelperForInvoiceCount invoiceCountHelper = null;
    private DaoSession daoSession = null;

    private volatile static DBOperation instance = null;

    public DBOperation() {
        // The session is read only once, here, so DBManager.init must have run before the first
        // getInstance; otherwise every helper receives null for its whole lifetime.
        daoSession = DBManager.getInstance().getDaoSession();
    }


    public static DBOperation getInstance() {
        if (instance == null) {
            synchronized (DBOperation.class) {
                if (instance == null) {
                    instance = new DBOperation();
                }
            }
        }
        return instance;
    }

    public DataHelperForCert getCertHelper() {
        // Each getter builds its helper on first use and returns the same object afterwards, so
        // callers can fetch it freely.
        if (certHelper == null) {
            certHelper = new DataHelperForCert(daoSession);
        }
        return certHelper;
    }

    public DataHelperForInvoiceCount getInvoiceCountHelper() {
        if (invoiceCountHelper == null) {
            invoiceCountHelper = new DataHelperForInvoiceCount(daoSession);
        }
        return invoiceCountHelper;
    }

    public DataHelperForUser getUserHelper() {
        if (userHelper == null) {
            userHelper = new DataHelperForUser(daoSession);
        }
        return userHelper;
    }


}
