package com.meltavan.hbhx.couple.util.cert;

import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.greendao.core.impl.BaseDatabaseHelper;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForCert;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;

/**
 * Keeps one CertInfo row per phone number and enterprise name for enterprise certificates, and one
 * per phone number for the personal identity certificate.
 */
public class CertInfoManage {

    /**
     * 删除企业证书
     *
     * @param phoneNumber  手机号
     * @param entpriseName 企业证书名称
     */
    public static void deleteCertByPhoneAndName(String phoneNumber, String entpriseName) {
        BaseDatabaseHelper<CertInfo> dataHelper = DBOperation.getInstance().getCertHelper();
        // This is looked up first so that nothing is deleted when no row matches the phone number
        // and name.
        CertInfo certInfo = findCertByPhoneAndName(phoneNumber, entpriseName);
        if (certInfo != null) {
            dataHelper.delete(certInfo);
        }
    }

    /**
     * 删除证书
     *
     * @param phoneNumber  手机号
     */
    public static void deleteCertByPhone(String phoneNumber) {
        BaseDatabaseHelper<CertInfo> dataHelper = DBOperation.getInstance().getCertHelper();
        // Uses the same lookup as findCertByPhone, so only the identity-type row for this phone
        // number is affected.
        CertInfo certInfo = findCertByPhone(phoneNumber);
        if (certInfo != null) {
            dataHelper.delete(certInfo);
        }
    }

    /**
     * @param phoneNumber  手机号
     * @param entpriseName 企业证书名称
     */
    public static CertInfo findCertByPhoneAndName(String phoneNumber, String entpriseName) {
        DataHelperForCert dataHelper = DBOperation.getInstance().getCertHelper();
        return dataHelper.findByPhoneAndEntpriseName(phoneNumber, entpriseName);
    }

    public static CertInfo findCertByPhone(String phoneNumber) {
        DataHelperForCert dataHelper = DBOperation.getInstance().getCertHelper();
        return dataHelper.findIdentityCertByPhoneNumber(phoneNumber);
    }

    /**
     * 保存企业证书
     *
     * @param phoneNumber  手机号
     * @param entpriseName 企业证书标识
     * @param authCert     证书句柄
     */
    public static void saveEnterpriseCert(String phoneNumber, String entpriseName, String authCert) {
        CertInfo certInfo = new CertInfo();
        certInfo.phoneNumber = phoneNumber;
        certInfo.entpriseName = entpriseName;
        certInfo.authCert = authCert;
        // "0" marks an enterprise row. savePersonalCert writes "1", and CertUtils reads "1" as a
        // personal identity.
        certInfo.identityType = "0";
        DataHelperForCert dataHelper = DBOperation.getInstance().getCertHelper();
        CertInfo cert = dataHelper.findByPhoneAndEntpriseName(certInfo.phoneNumber, certInfo.entpriseName);
        if (cert == null) {
            dataHelper.insertReturnId(certInfo);
        } else {
            // Reusing the existing id makes insert target the same row, so saving again for the
            // same phone number and name does not add a duplicate.
            certInfo.id = cert.id;
            dataHelper.insert(certInfo);
        }

    }

    /**
     * @param phoneNumber  手机号
     * @param authCert     证书句柄
     * @param defaultCert  默认证书句柄
     */
    public static void savePersonalCert(String phoneNumber, String authCert, String defaultCert) {
        CertInfo certInfo = new CertInfo();
        certInfo.phoneNumber = phoneNumber;
        certInfo.authCert = authCert;
        certInfo.defaultCert = defaultCert;
        certInfo.identityType = "1";
        DataHelperForCert dataHelper = DBOperation.getInstance().getCertHelper();
        // Personal certificates are keyed by phone number alone, so each phone number has at most
        // one identity row.
        CertInfo cert = dataHelper.findIdentityCertByPhoneNumber(certInfo.phoneNumber);
        if (cert == null) {
            dataHelper.insertReturnId(certInfo);
        } else {
            certInfo.id = cert.id;
            dataHelper.insert(certInfo);
        }
    }

}
