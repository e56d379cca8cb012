/*
 * Reads and deletes certificate rows through the DAO taken from the session, always filtering on
 * phone number and narrowing by enterprise name or identity type.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import com.meltavan.hbhx.couple.greendao.gen.CertInfoDao;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;

/**
 * 证书表操作
 */
public class DataHelperForCert extends BaseDatabaseHelper<CertInfo> {

    public DataHelperForCert(DaoSession daoSession) {
        super(daoSession.getCertInfoDao());
    }

    /**
     * limit(1) before unique() makes duplicate rows return one row instead of failing; no match
     * returns null.
     */
    public CertInfo findByPhoneAndEntpriseName(String phoneNumber, String entpriseName) {
        return dao.queryBuilder().where(CertInfoDao.Properties.PhoneNumber.eq(phoneNumber),
                CertInfoDao.Properties.EntpriseName.eq(entpriseName)).limit(1).unique();
    }

    /**
     * The personal (identityType "1") certificate of this phone number.
     */
    public CertInfo findIdentityCertByPhoneNumber(String phoneNumber) {
        return dao.queryBuilder().where(CertInfoDao.Properties.PhoneNumber.eq(phoneNumber),
                CertInfoDao.Properties.IdentityType.eq("1")).limit(1).unique();
    }

    /**
     * Deletes every certificate row, personal and enterprise, of this phone number.
     */
    public void deleteByPhoneNumber(String phoneNumber) {
        // Fetches all matching rows first, then deletes them in one transaction; with no match
        // nothing is deleted.
        dao.deleteInTx(dao.queryBuilder().where(CertInfoDao.Properties.PhoneNumber.eq(phoneNumber)).list());
    }
}
