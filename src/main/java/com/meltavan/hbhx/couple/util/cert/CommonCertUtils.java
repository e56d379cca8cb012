/*
 * Routes each certificate operation to an enterprise or a personal implementation using a string
 * flag: exactly "0" selects CompanyCertUtils, and any other value, including null, selects
 * PersonCertUtils. Each public method is a single-branch dispatcher that passes its arguments
 * through and hands the caller's listener to the chosen helper, so results arrive later through
 * callbacks rather than as return values. The check methods translate
 * CompanyCertUtils.CertCheckListener callbacks onto this class's CertCheckListener: onFail becomes
 * onError, onAbsent becomes onSuccess, and onValid becomes onComplete. For enterprises,
 * checkCertificate first asks the server whether the enterprise may apply, and when no certificate
 * exists it also opens a setup page through navigateToSureName.
 */
package com.meltavan.hbhx.couple.util.cert;

import android.content.Context;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.ApplyEntCertAuthEntity;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 组合证书工具类（"0" 为企业，其他为个人）
 */
public class CommonCertUtils {

    /**
     * 申请证书（个人、企业）
     *
     * @param enterpriseNo
     * @param enterpriseName
     * @param password
     * @param type
     * @param listener
     */
    public static void startCertification(String enterpriseNo, String enterpriseName, String password, String type, CertListener listener) {
        // Calling equals on the literal makes a null type legal; a null type takes the personal
        // branch. The personal helper receives no enterpriseName, so that argument matters only
        // for enterprises.
        if ("0".equals(type)) {
            /*企业*/
            CompanyCertUtils.ensureCert(enterpriseNo, enterpriseName, password, listener);
        } else {
            /*个人*/
            PersonCertUtils.applyCert(enterpriseNo, password, listener);
        }

    }

    /**
     * 已申请过证书的，需要获取ifaa token
     *
     * @param mContext
     * @param enterpriseNo
     * @param enterpriseName
     * @param authListener
     */
    public static void authenticate(Context mContext, String enterpriseNo, String enterpriseName, String type, IfaaUtils.IfaaAuthListener authListener) {
        // Only the enterprise helper uses enterpriseName; the personal branch identifies the user
        // by enterpriseNo alone.
        if ("0".equals(type)) {
            /*企业*/
            CompanyCertUtils.authWithIfaa(mContext, enterpriseNo, enterpriseName, authListener);

        } else {
            /*个人*/
            PersonCertUtils.authWithIfaa(mContext, enterpriseNo, authListener);
        }
    }

    /**
     * 检查证书，证书不存在时跳转至实名页面
     *
     * @param enterpriseNo
     * @param enterpriseName
     * @param certCheckListener
     */
    public static void checkCertificate(String enterpriseNo, String enterpriseName, String type, CertCheckListener certCheckListener) {
        // The enterprise path makes two asynchronous calls in sequence: an eligibility query, and
        // then the certificate check only if the query allows it. Any failure in either step ends
        // in certCheckListener.onError.
        if ("0".equals(type)) {
            /*企业*/

            // 先检验是否有申请资格
            ApiManage.getInstance()
                    .queryApplyEntCertAuth(enterpriseName, new RxResultListener<ApplyEntCertAuthEntity>() {
                        @Override
                        public void onSuccess(String code, String msg, ApplyEntCertAuthEntity response) {
                            // Only the value 1 grants eligibility. Zero or any other value skips
                            // the certificate check and reports the fixed error below.
                            if (1 == response.applyEntCertAuth) {
                                // 有资格调用企业接口
                                CompanyCertUtils.checkCert(enterpriseNo, enterpriseName, new CompanyCertUtils.CertCheckListener() {
                                    @Override
                                    public void onFail(String msg) {
                                        // A failed certificate lookup is reported as an error and
                                        // does not trigger navigation.
                                        certCheckListener.onError(msg);
                                    }

                                    @Override
                                    public void onAbsent() {
                                        //证书不存在
                                        certCheckListener.onSuccess();

                                        // onSuccess fires before navigation starts, so the caller
                                        // is told that the certificate is absent before the
                                        // enterprise password page opens.
                                        CommonCertUtils.navigateToSureName(enterpriseName, type);
                                    }

                                    @Override
                                    public void onValid() {
                                        //证书存在
                                        certCheckListener.onComplete();
                                    }
                                });

                            } else {
                                // This fixed message is the error text the caller receives when
                                // applyEntCertAuth is not 1.
                                certCheckListener.onError("\u7528\u6237\u65e0\u4f01\u4e1a\u8bc1\u4e66\u7684\u6743\u9650");
                            }

                        }

                        @Override
                        public void onFail(String statusCode, String msg) {
                            // The server status code is dropped; only the message reaches the
                            // caller.
                            certCheckListener.onError(msg);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Throwable.getMessage may be null, so callers of onError must accept
                            // null text.
                            certCheckListener.onError(throwable.getMessage());
                        }
                    });

        } else {
            /*个人*/
            PersonCertUtils.checkCertValid(enterpriseNo, new CompanyCertUtils.CertCheckListener() {
                @Override
                public void onFail(String msg) {
                    certCheckListener.onError(msg);
                }

                @Override
                public void onAbsent() {
                    //证书不存在
                    certCheckListener.onSuccess();

                    // The type passed here is never "0", so navigateToSureName always opens the
                    // personal real-name info page.
                    CommonCertUtils.navigateToSureName(enterpriseName, type);
                }

                @Override
                public void onValid() {
                    //证书存在
                    certCheckListener.onComplete();
                }
            });

        }

    }

    /**
     * 证书过期时间
     *
     * @param pripleno
     * @param code
     * @param checkTimeListener
     */
    public static void checkCertTime(String pripleno, String code, String type, CompanyCertUtils.CertCheckTimeListener checkTimeListener) {
        // The code argument is used only by the enterprise helper; the personal expiry check needs
        // only pripleno.
        if ("0".equals(type)) {
            /*企业*/
            CompanyCertUtils.getCertRemainingTime(pripleno, code, checkTimeListener);
        } else {
            /*个人*/
            PersonCertUtils.checkCertExpiry(pripleno, checkTimeListener);
        }
    }

    /**
     * 证书状态
     *
     * @param pripleno
     * @param code
     * @param certCheckListener
     */
    public static void checkCertStatus(String pripleno, String code, String type, CertCheckListener certCheckListener) {
        // The callback mapping matches checkCertificate, but there is no eligibility query and no
        // navigation, so this call only reports whether the certificate exists.
        if ("0".equals(type)) {
            /*企业*/
            CompanyCertUtils.checkCert(pripleno, code, new CompanyCertUtils.CertCheckListener() {
                @Override
                public void onFail(String msg) {
                    certCheckListener.onError(msg);
                }

                @Override
                public void onAbsent() {
                    //证书不存在
                    certCheckListener.onSuccess();
                }

                @Override
                public void onValid() {
                    //证书存在
                    certCheckListener.onComplete();
                }
            });

        } else {
            /*个人*/
            PersonCertUtils.checkCertValid(pripleno, new CompanyCertUtils.CertCheckListener() {
                @Override
                public void onFail(String msg) {
                    certCheckListener.onError(msg);
                }

                @Override
                public void onAbsent() {
                    //证书不存在
                    certCheckListener.onSuccess();
                }

                @Override
                public void onValid() {
                    //证书存在
                    certCheckListener.onComplete();
                }
            });

        }

    }

    /**
     * 证书续期
     *
     * @param pripleno
     * @param phoneno
     * @param type
     * @param checkcode
     * @param listener
     */
    public static void registerCert(String pripleno, String phoneno, String type, String checkcode, CertListener listener) {
        // Renewal for individuals ignores phoneno; only the enterprise update receives the phone
        // number.
        if ("0".equals(type)) {
            /*企业*/
            CompanyCertUtils.updateCert(pripleno, phoneno, checkcode, listener);
        } else {
            /*个人*/
            PersonCertUtils.renewCert(pripleno, checkcode, listener);
        }
    }

    /**
     * 获取验证码
     *
     * @param mContext
     * @param pripleno
     * @param phoneno
     * @param type
     * @param checkListener
     */
    public static void verifyCheckCode(Context mContext, String pripleno, String phoneno, String type, IfaaUtils.IfaaCheckCodeListener checkListener) {
        // The enterprise branch passes phoneno to the helper, while the personal check-code flow
        // uses only the context and pripleno.
        if ("0".equals(type)) {
            /*企业*/
            CompanyCertUtils.checkIfaaCode(mContext, pripleno, phoneno, checkListener);
        } else {
            /*个人*/
            PersonCertUtils.startIfaaCheck(mContext, pripleno, checkListener);
        }
    }


    /**
     * 证书撤销
     *
     * @param pripleno
     * @param phoneno
     * @param type
     * @param certDeleteListener
     */
    public static void deleteCert(String pripleno, String phoneno, String type, CertDeleteListener certDeleteListener) {
        // Only the enterprise revocation uses phoneno; the personal deletion needs only pripleno.
        if ("0".equals(type)) {
            /*企业*/
            CompanyCertUtils.removeCert(pripleno, phoneno, certDeleteListener);
        } else {
            /*个人*/
            PersonCertUtils.deletePersonCert(pripleno, certDeleteListener);
        }
    }

    /**
     * 跳转至证书密码页面（企业）或实名信息页面（个人）
     *
     * @param enterpriseName
     * @param type
     */
    public static void navigateToSureName(String enterpriseName, String type) {
        // Both pages are opened through ARouter path strings. The enterprise page gets string
        // extras type="0" and enterpriseName, while the personal page gets the int extra
        // sureNameType=1 and no name.
        if ("0".equals(type)) {
            ARouter.getInstance().build("/itsme/PersonSureNameCertPasswordActivity")
                    .withString("type", "0") // 0:企业 1:个人
                    .withString("enterpriseName", enterpriseName) // 企业名称（仅当企业证书时需要）
                    .navigation();
        } else {
            ARouter.getInstance().build("/itsme/PersonSureNameInfoActivity")
                    .withInt("sureNameType", 1)
                    .navigation();
        }


    }

    /**
     * 指定ifaa的授权签名
     *
     * @param certType
     * @param code
     * @param phoneNo
     * @param certno
     * @param context
     * @param way
     * @param certnoType
     * @param listener
     */
    public static void authWithPlainText(final int certType,
                                         String code,
                                         final String phoneNo,
                                         final String certno,
                                         final String context,
                                         final String way,
                                         int certnoType,
                                         final IfaaUtils.IfaaAuthListener listener) {
        // This method switches on way rather than type. certno reaches only the enterprise signer,
        // and certType reaches only the personal signer.
        if ("0".equals(way)) {
            /*企业*/
            CompanyCertUtils.signWithIfaa(code, phoneNo, certno, context, certnoType, listener);
        } else {
            /*个人*/
            PersonCertUtils.signWithIfaa(certType, code, phoneNo, context, certnoType, listener);
        }

    }


    /**
     * 本地密码的原文证书签名
     *
     * @param certType
     * @param phoneno
     * @param certno
     * @param context
     * @param code
     * @param way
     * @param certnoType
     * @param listener
     */
    public static void signPlainText(final int certType,
                                     String phoneno,
                                     String certno,
                                     String context,
                                     final int certnoType,
                                     String code,
                                     String way,
                                     final CertUtils.CerCallbackListener listener) {
        // The parameter order differs from authWithPlainText: certnoType comes before code here.
        // Callers must match this order, because both values flow through unchanged. As in the
        // IFAA variant, certno is used only for enterprises and certType only for individuals.
        if ("0".equals(way)) {
            /*企业*/
            CompanyCertUtils.signData(phoneno, certno, context, certnoType, code, listener);
        } else {
            /*个人*/
            PersonCertUtils.signWithPin(certType,phoneno, context, certnoType, code, listener);
        }
    }


    /**
     * 默认certType为2的签名
     *
     * @param phoneno
     * @param certno
     * @param context
     * @param code
     * @param way
     * @param listener
     */
    public static void signPlainTextDefault(String phoneno,
                                            String certno,
                                            String context,
                                            final int certnoType,
                                            String code,
                                            String way,
                                            final CertUtils.CerCallbackListener listener) {
        // Fixes certType at 2. For example, with way "1" the call ends in
        // PersonCertUtils.signWithPin(2, phoneno, context, certnoType, code, listener). With way
        // "0" the fixed value has no effect, because the enterprise signer never receives
        // certType.
        signPlainText(2, phoneno, certno, context, certnoType, code, way, listener);
    }

    /**
     * Callback for applying for and renewing certificates. onFinish carries a path string produced
     * by the chosen helper, and onError carries failure text.
     */
    public interface CertListener {

        void onError(String errorText);

        void onFinish(String path);
    }

    /**
     * In this class, onSuccess means that no certificate exists, and in checkCertificate it is
     * followed by navigation. onComplete means that a certificate exists. onError covers lookup
     * failures and denied eligibility.
     */
    public interface CertCheckListener {

        void onError(String errorText);

        void onSuccess();

        void onComplete();
    }

    /**
     * Callback for certificate revocation; onSuccess and onError are passed unchanged to the
     * chosen helper.
     */
    public interface CertDeleteListener {

        void onError(String errorText);

        void onSuccess();
    }


}
