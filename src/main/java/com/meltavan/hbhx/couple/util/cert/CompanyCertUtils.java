/*
 * Manages one enterprise cloud certificate per phone number and enterprise name, keeping a local
 * CertInfo record, the signing SDK's Cert and the server's view of the certificate in step. Most
 * public operations first call checkCert, which finds the local record, resolves the SDK Cert from
 * its authCert handle and asks the server by serial number whether the certificate is still
 * applied. Only an onValid result lets the operation go on to change the PIN, sign, renew, delete
 * or compute the remaining lifetime. If the SDK cert is missing or the server rejects it, the
 * local record is cleared, so later calls see the certificate as absent. All results arrive
 * asynchronously, and each operation maps the CertCheckListener outcomes onto its own listener.
 */
package com.meltavan.hbhx.couple.util.cert;

import android.content.Context;

import com.meltavan.cloudsign.CersManager;
import com.meltavan.cloudsign.model.Cert;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckCertificate;
import com.meltavan.hbhx.couple.entity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.PasswordCountUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.valmeza.ifaa.AuthStatusCode;

import java.text.ParseException;
import java.util.Date;

/**
 * 企业证书工具类
 */
public class CompanyCertUtils {

    /**
     * Outcomes of checkCert and deleteCertOnServer. onFail carries a message and leaves the local
     * record in place. onAbsent means no usable certificate remains and the local record is gone.
     * onValid means the certificate may be used now.
     */
    public interface CertCheckListener {
        void onFail(String message);

        void onAbsent();

        void onValid();
    }

    /**
     * Used by checkCert when the server rejects a certificate, so a successful server delete
     * reaches the caller as onAbsent and a failed one as onFail.
     */
    public static void deleteCert(CertInfo certInfo, String phoneNumber, String entpriseName, CertCheckListener listener) {
        deleteCertOnServer(certInfo, phoneNumber, entpriseName, listener);
    }


    /**
     * Applies without any check, so a second call for the same key replaces the stored record with
     * whatever saveEnterpriseCert keeps.
     */
    public static void applyCert(String phoneNumber, String entpriseName, String pin, CommonCertUtils.CertListener listener) {
        applyForCert(phoneNumber, entpriseName, pin, listener);
    }


    /**
     * Applies only when checkCert reports absent. An existing valid certificate is returned as an
     * error, so this never replaces a working certificate.
     */
    public static void ensureCert(String phoneNumber, String entpriseName, String pin, CommonCertUtils.CertListener listener) {
        checkCert(phoneNumber, entpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {

                listener.onError(message);
            }

            @Override
            public void onAbsent() {
                applyCert(phoneNumber, entpriseName, pin, listener);
            }

            @Override
            public void onValid() {
                listener.onError("证书已存在");
            }
        });
    }

    /**
     * Queries the enterprise profile from the server and builds a User with identityType "0" and
     * the server's enterprise name and tax number. It then asks CertUtils to apply with type 1.
     * The SDK's success message is stored under the caller's entpriseName, not the server's
     * enterprise_name, so later lookups must use the same name the caller passed here.
     */
    private static void applyForCert(String phoneNumber, String entpriseName, String pin, CommonCertUtils.CertListener listener) {
        ApiManage.getInstance().queryEnterpriseInfo(new RxResultListener<EnterpriseInfoEntity>() {
            @Override
            public void onSuccess(String code, String message, EnterpriseInfoEntity object) {
                User user = new User();
                user.identityType = "0";
                user.entpriseName = object.enterprise_name;
                user.duty_paragraph = object.duty_paragraph;//纳税人识别号
                CertUtils.getInstance().applyCert(pin, user, 1, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onError(String message) {
                        listener.onError(message);
                    }

                    @Override
                    public void onFinish(String message) {
                        CertInfoManage.saveEnterpriseCert(phoneNumber, entpriseName, message);
                        listener.onFinish("证书申请成功");
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
                listener.onError(message);
            }

            @Override
            public void onError(Throwable throwable) {
                listener.onError(throwable.getMessage());
            }
        });
    }


    /**
     * ifaa认证
     */
    public static void authWithIfaa(final Context mContext, final String phoneNumber, final String entpriseName, final IfaaUtils.IfaaAuthListener listener) {
        // Skips checkCert and reads info.authCert directly, so a local record for this phone and
        // enterprise must already exist before this call.
        CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
        IfaaUtils.getInstance().startAuth(mContext, info.authCert, new IfaaUtils.IfaaAuthListener() {
            @Override
            public void onFinish(String message) {
                listener.onFinish(message);
            }

            @Override
            public void onError(String errCode, String message) {
                listener.onError(errCode, message);
            }

            @Override
            public void onStatus(AuthStatusCode authStatusCode) {
                listener.onStatus(authStatusCode);
            }

            @Override
            public void onStart() {
                listener.onStart();
            }
        });
    }

    /**
     * After checkCert passes, the record and SDK cert are looked up again and the PIN is changed
     * on the cert's handle. The SDK's finish or error message is passed through unchanged.
     */
    public static void changePin(final String phoneNumber, final String entpriseName, final String oldPin, final String newPin, final CommonCertUtils.CertListener listener) {
        checkCert(phoneNumber, entpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {
                listener.onError(message);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }

            @Override
            public void onValid() {
                CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
                Cert cert = CertUtils.getInstance().findCertByHandle(info.authCert);
                CertUtils.getInstance().changeCertPin(cert.getHandle(), oldPin, newPin, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onError(String message) {
                        listener.onError(message);
                    }

                    @Override
                    public void onFinish(String message) {
                        listener.onFinish(message);
                    }
                });
            }

        });
    }

    // 检查云证书状态
    public static void checkCert(String phoneNumber, String entpriseName, CertCheckListener listener) {
        // Outcomes: no local record or no SDK cert gives onAbsent after clearing local data; a
        // blank handle or any server error gives onFail; a cert the server rejects is deleted on
        // the server and reported through deleteCert; onValid needs both a server pass and
        // PasswordCountUtil allowing input. Each path calls exactly one callback.
        CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
        if (info != null) {
            Cert cert = CertUtils.getInstance().findCertByHandle(info.authCert);
            if (cert == null) {
                // The SDK no longer holds the certificate, so the stale local record and the "0"
                // user files are dropped before reporting absent. Without this, every later check
                // would hit the same dead handle.
                CertInfoManage.deleteCertByPhoneAndName(phoneNumber, entpriseName);
                UserManager.getInstance().deleteUserFiles("0");
                listener.onAbsent();
                return;
            }
            // A blank handle fails at once, without contacting the server and without touching the
            // local record.
            if (StringUtils.isBlank(cert.getHandle())) {
                listener.onFail("获取证书异常");
            } else {
                String certSN = cert.getSn();
                // The server check uses the serial number with type 1, the same type used when
                // applying and renewing.
                ApiManage.getInstance().isCertApplied(certSN, 1, new RxResultListener<CheckCertificate>() {
                    @Override
                    public void onSuccess(String code, String message, CheckCertificate object) {
                        if (object != null) {
                            if (object.checkresult) {
                                // Even a certificate the server accepts is reported as frozen
                                // while PasswordCountUtil refuses input, so PIN-based operations
                                // stay blocked until input is allowed again.
                                if (PasswordCountUtil.isPasswordInputAllowed()) {
                                    listener.onValid();
                                } else {
                                    listener.onFail("证书被冻结，请稍后再试");
                                }
                            } else {
                                // The server no longer recognises this certificate. It is deleted
                                // remotely, and the caller's listener gets onAbsent if that delete
                                // returns "0", or onFail with the server's message otherwise.
                                deleteCert(info, phoneNumber, entpriseName, listener);
                            }
                        } else {
                            listener.onFail(message);
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        listener.onFail(message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onFail(throwable.getMessage());
                    }
                });
            }
        } else {
            // No local record is found, so the "0" user files are cleared as well, keeping files
            // and records consistent before reporting absent.
            UserManager.getInstance().deleteUserFiles("0");
            listener.onAbsent();
        }
    }

    /**
     * Reports the certificate's remaining lifetime in milliseconds once checkCert passes. An
     * absent certificate becomes a failure message here.
     */
    public static void getCertRemainingTime(String phoneNumber, String entpriseName, CertCheckTimeListener listener) {
        checkCert(phoneNumber, entpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {
                listener.onFail(message);
            }

            @Override
            public void onAbsent() {
                listener.onFail("证书不存在或已失效");
            }

            @Override
            public void onValid() {
                CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
                Cert cert = CertUtils.getInstance().findCertByHandle(info.authCert);
                long time;
                try {
                    // Remaining time is the end time parsed with the DF_ENGLISH pattern minus now,
                    // in milliseconds. For example, an end time one hour ahead gives about
                    // 3600000, and an expired certificate gives a negative value. An end time the
                    // pattern cannot parse is reported through onFail.
                    time = TimeUtil.TimePattern.DF_ENGLISH.createFormat().parse(cert.getEndtime()).getTime() - new Date().getTime();
                    listener.onTimeRemaining(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                    listener.onFail(e.getMessage());
                }
            }
        });
    }

    /**
     * Certificate-check failures use error code 0, which sets them apart from code 1, used by
     * checkIfaaCode when the IFAA status query itself fails.
     */
    public static void verifyIfaaCode(final Context context, final String phoneNumber, final String entpriseName, final IfaaUtils.IfaaCheckCodeListener listener) {
        checkCert(phoneNumber, entpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {
                listener.onError(0, message);
            }

            @Override
            public void onAbsent() {
                listener.onError(0, "证书不存在或已失效");
            }

            @Override
            public void onValid() {
                checkIfaaCode(context, phoneNumber, entpriseName, listener);
            }
        });
    }

    // 验证ifaa_code
    public static void checkIfaaCode(final Context mContext, final String phoneNumber, final String entpriseName, final IfaaUtils.IfaaCheckCodeListener listener) {
        // Mapping: IFAA disabled gives onSuccess, IFAA enabled gives onCancel, and a status error
        // gives onError with code 1.
        IfaaUtils.getInstance().checkStatus(mContext, new IfaaUtils.IfaaCheckListener() {
            @Override
            public void onDisabled() {
                listener.onSuccess();
            }

            @Override
            public void onEnabled() {
                listener.onCancel();
            }

            @Override
            public void onError(String errorMsg) {
                listener.onError(1, errorMsg);
            }
        });
    }

    // 删除云证书
    public static void removeCert(final String phoneNumber, final String enterpriseName, final CommonCertUtils.CertDeleteListener listener) {
        // Deletes the certificate only when checkCert finds it valid. An absent or failing
        // certificate is reported as an error rather than treated as already deleted.
        checkCert(phoneNumber, enterpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {
                listener.onError(message);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }

            @Override
            public void onValid() {
                CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, enterpriseName);
                deleteCert(info, phoneNumber, enterpriseName, new CertCheckListener() {
                    @Override
                    public void onFail(String message) {
                        listener.onError(message);
                    }

                    @Override
                    public void onAbsent() {
                        // deleteCertOnServer has already removed the record on this path. This
                        // call repeats that removal and also clears the "0" user files, as
                        // checkCert does when a certificate disappears.
                        CertInfoManage.deleteCertByPhoneAndName(phoneNumber, enterpriseName);
                        // 删除用户文件
                        UserManager.getInstance().deleteUserFiles("0");
                        listener.onSuccess();
                    }

                    // deleteCertOnServer only ever calls onAbsent or onFail, so this branch is
                    // never reached.
                    @Override
                    public void onValid() {

                    }
                });
            }
        });


    }

    /**
     * Deletes the certificate on the server by its authCert handle using Setting.DELETE_KEY. A
     * reply of exactly "0" counts as success and removes the local record, and any other reply is
     * passed to onFail as the message. The local record is kept when the server refuses.
     */
    private static void deleteCertOnServer(CertInfo certInfo, final String phoneNumber, final String entpriseName, final CertCheckListener listener) {
        CersManager.getInstance().deleteCert(certInfo.authCert, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
            @Override
            public void onFinish(String message) {
                if ("0".equals(message)) {
                    CertInfoManage.deleteCertByPhoneAndName(phoneNumber, entpriseName);
                    listener.onAbsent();
                } else {
                    listener.onFail(message);
                }
            }
        });
    }

    /**
     * Signs through IFAA without calling checkCert, so a local record must exist. Errors are
     * forwarded with an empty error code because the IFAA string listener supplies only a message.
     */
    public static void signWithIfaa(String pin, final String phoneNumber, final String entpriseName, final String plainString, int plainType, final IfaaUtils.IfaaAuthListener listener) {
        CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
        IfaaUtils.getInstance().sign(plainString, pin, info.authCert, plainType, new IfaaUtils.IfaaStringListener() {
            @Override
            public void onFinish(String response) {
                listener.onFinish(response);
            }

            @Override
            public void onError(String message) {
                listener.onError("", message);
            }
        });
    }

    /**
     * 检查证书后签名
     */
    public static void signDataChecked(final String phoneNumber, final String entpriseName, final String plainString, final int plainType, final String pin, final CertUtils.CerCallbackListener listener) {
        // Same as signData, but only after checkCert reports the certificate valid, so rejected or
        // frozen certificates never reach the signer.
        checkCert(phoneNumber, entpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {
                listener.onError(message);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }

            @Override
            public void onValid() {
                signData(phoneNumber, entpriseName, plainString, plainType, pin, listener);
            }
        });

    }

    /**
     * 签名
     */
    public static void signData(final String phoneNumber, final String entpriseName, final String plainString, final int plainType, final String pin, final CertUtils.CerCallbackListener listener) {
        // Signs plainString with the local record's authCert and the given PIN. The SDK error code
        // is dropped, and only its message reaches the CerCallbackListener.
        CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
        CertUtils.getInstance().signData(plainString, plainType, pin, info.authCert, new CertUtils.SignCallbackListener() {
            @Override
            public void onFinish(String signResult) {
                listener.onFinish(signResult);
            }

            @Override
            public void onError(int sdk_errCode, String message) {
                listener.onError(message);
            }
        });
    }

    /**
     * 重置证书密码
     */
    public static void resetCertPassword(final String phoneNumber, final String entpriseName, final String pin, final CommonCertUtils.CertListener listener) {
        // Resets the password by applying for a brand-new certificate with the new PIN, then
        // deleting the old certificate on the server.
        checkCert(phoneNumber, entpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {
                listener.onError(message);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }

            @Override
            public void onValid() {
                CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
                // The old Cert is captured before applyCert saves the new certificate under the
                // same phone and enterprise key, so the later delete targets the old handle and
                // not the new one.
                final Cert cert = CertUtils.getInstance().findCertByHandle(info.authCert);
                applyCert(phoneNumber, entpriseName, pin, new CommonCertUtils.CertListener() {
                    @Override
                    public void onError(String message) {
                        listener.onError(message);
                    }

                    @Override
                    public void onFinish(String message) {
                        CersManager.getInstance().deleteCert(cert.getHandle(), Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                            @Override
                            public void onFinish(String message) {
                                // The server's delete reply is not inspected, so success is
                                // reported once the new certificate exists, whatever the old
                                // certificate's delete returned.
                                listener.onFinish("证书密码重置成功");
                            }
                        });
                    }
                });
            }
        });


    }

    // 更新证书
    public static void updateCert(final String phoneNumber, final String entpriseName, final String pin, final CommonCertUtils.CertListener listener) {
        // Renews a valid certificate by generating a request from the existing handle and subject
        // plus a User carrying the server's enterprise name and identityType "0", with type 1. The
        // SDK result is saved under the caller's phone and enterprise key, as a fresh application
        // is.
        checkCert(phoneNumber, entpriseName, new CertCheckListener() {
            @Override
            public void onFail(String message) {
                listener.onError(message);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }

            @Override
            public void onValid() {
                ApiManage.getInstance().queryEnterpriseInfo(new RxResultListener<EnterpriseInfoEntity>() {
                    @Override
                    public void onSuccess(String code, String message, EnterpriseInfoEntity object) {
                        User user = new User();
                        user.identityType = "0";
                        user.entpriseName = object.enterprise_name;
                        CertInfo info = CertInfoManage.findCertByPhoneAndName(phoneNumber, entpriseName);
                        Cert cert = CertUtils.getInstance().findCertByHandle(info.authCert);
                        CertUtils.getInstance().generateCertRequest(cert.getHandle(), cert.getSubject(), user, 1, pin, new CertUtils.CerCallbackListener() {
                            @Override
                            public void onError(String message) {
                                listener.onError(message);
                            }

                            @Override
                            public void onFinish(String message) {
                                CertInfoManage.saveEnterpriseCert(phoneNumber, entpriseName, message);
                                listener.onFinish("证书更新成功");
                            }

                        });
                    }

                    @Override
                    public void onFail(String code, String message) {
                        listener.onError(message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        listener.onError(throwable.getMessage());
                    }
                });
            }
        });


    }


    /**
     * Listener for getCertRemainingTime. onTimeRemaining receives milliseconds until the
     * certificate's end time, which is negative once that time has passed.
     */
    public interface CertCheckTimeListener {
        void onFail(String message);

        void onTimeRemaining(long time);

    }
}
