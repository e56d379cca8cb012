/*
 * Issues, checks, renews, uses and deletes a pair of personal certificates tied to a phone number,
 * with the pair's two handles (auth and default) kept in a CertInfoManage record keyed by that
 * phone. Most public operations first call checkCertValid, which compares that record, the local
 * certificate store and a server verdict, and reports onValid, onFail or onAbsent. Only then do
 * they act. Every step is asynchronous, so ordered work is chained by nesting each call in the
 * previous callback, and results reach the caller only through listeners. Apply, renew, reset and
 * delete all rewrite the per-phone record, and later steps often re-read it after validation.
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
import com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckCertificate;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.PasswordCountUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.valmeza.ifaa.AuthStatusCode;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * 个人证书
 */

public class PersonCertUtils {

    /**
     * Passes straight to deleteBothCerts, so the listener gets onAbsent only after the server
     * accepts both deletions and the record is removed, or onFail with the first rejected
     * response.
     */
    public static void deleteCerts(CertInfo certInfo, String phone, CompanyCertUtils.CertCheckListener listener) {
        deleteBothCerts(certInfo, phone, listener);
    }

    /**
     * 申请
     * @param phone  手机号
     * @param pin   证书密码
     * @param listener
     */
    public static void applyPersonCert(String phone, String pin, final CommonCertUtils.CertListener listener) {
        // Issues a new pair without checking for an existing one; resetCertPassword relies on this
        // because the old pair is still valid when the new one is requested.
        requestNewCert(phone, pin, listener);
    }

    /**
     *  申请
     * @param phone  手机号
     * @param pin   证书密码
     * @param listener
     */
    public static void applyCert(String phone, String pin, final CommonCertUtils.CertListener listener){
        // onAbsent covers three cases: no stored record, a half-missing pair already cleaned up,
        // or a pair the server rejected and deleted. A new pair is requested only then, and a pair
        // that is still valid is refused.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                listener.onError("证书已存在");
            }

            @Override
            public void onFail(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onAbsent() {
                applyPersonCert(phone, pin, listener);
            }
        });
    }

    private static void requestNewCert(String phone, String pin, final CommonCertUtils.CertListener listener) {
        // Fetches the user's identity from the server, then issues two certificates one after the
        // other: type 1 becomes the record's auth handle and type 2 the default handle.
        ApiManage.getInstance().queryUserInfo(new RxResultListener<QueryUserInfoEntity>() {
            @Override
            public void onError(Throwable e) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onFail(String respcode, String respdesc) {
                listener.onError(respdesc);
            }

            @Override
            public void onSuccess(String respcode, String respdesc, QueryUserInfoEntity bean) {
                // A success response without a user body is still treated as an error, using the
                // server's description as the message.
                if(bean!=null&&bean.user!=null){
                    final User user = bean.user;
                    // Builds a fresh request user that copies only the name and identity card,
                    // with identity type fixed to "1", so no other fields of the fetched user are
                    // sent.
                    final User u = new User();
                    u.identityType = "1";
                    u.fullName = user.fullName;
                    u.identityCard = user.identityCard;
                    CertUtils.getInstance().applyCert(pin, u, 1, new CertUtils.CerCallbackListener() {
                        @Override
                        public void onFinish(String handle) {
                            // The previous handles are read before the save below overwrites them,
                            // so the rollback path can restore them.
                            final CertInfo old = CertInfoManage.findCertByPhone(phone);
                            final String oldAuth = old != null ? old.authCert : null;
                            final String oldDefault = old != null ? old.defaultCert : null;
                            // Saving with a null default makes the record point at the new auth
                            // certificate while the second request is pending.
                            CertInfoManage.savePersonalCert(phone, handle, null);
                            final Cert cert = CertUtils.getInstance().findCertByHandle(handle);
                            // Assumes the handle from the first request resolves in the local
                            // store; its serial number is carried into the type 2 request.
                            u.sn = cert.getSn();
                            CertUtils.getInstance().applyCert(pin, u, 2, new CertUtils.CerCallbackListener() {
                                @Override
                                public void onFinish(String newhandle) {
                                    // Both handles are stored only after the second certificate
                                    // exists, replacing the interim record.
                                    CertInfoManage.savePersonalCert(phone, handle, newhandle);
                                    listener.onFinish("证书申请成功");
                                }

                                @Override
                                public void onError(final String msg) {
                                    // 回滚处理
                                    CersManager.getInstance().deleteCert(handle, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                                        @Override
                                        public void onFinish(String response) {
                                            // "0" means the server deleted the first certificate.
                                            // The record is then restored to the earlier pair if
                                            // there was one, or removed, and the caller gets the
                                            // second request's error. For example, if a user with
                                            // no prior record fails the type 2 request, the record
                                            // is deleted and msg is reported.
                                            if ("0".equals(response)) {
                                                if (oldAuth != null) {
                                                    CertInfoManage.savePersonalCert(phone, oldAuth, oldDefault);
                                                } else {
                                                    CertInfoManage.deleteCertByPhone(phone);
                                                }
                                                listener.onError(msg);
                                            } else {
                                                // If the server refuses the delete, the raw response
                                                // is reported instead of msg, and the record stays
                                                // as saved above: new auth handle, null default.
                                                listener.onError(response);
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            listener.onError(msg);
                        }
                    });
                }else {
                    listener.onError(respdesc);
                }
            }
        });
    }


    public static void authWithIfaa(final Context context, String phone, final IfaaUtils.IfaaAuthListener listener) {
        // A stored record for phone must exist, because a null lookup throws NullPointerException
        // at the field access below. No validity check runs here.
        final CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
        // Biometric auth is started against the default certificate, and every callback is
        // forwarded unchanged.
        IfaaUtils.getInstance().startAuth(context,certInfo.defaultCert, new IfaaUtils.IfaaAuthListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onFinish(String fastAuthToken) {
                listener.onFinish(fastAuthToken);
            }

            @Override
            public void onError(String errorCode, String msg) {
                listener.onError(errorCode,msg);
            }

            @Override
            public void onStatus(AuthStatusCode statusCode) {
                listener.onStatus(statusCode);
            }
        });
    }

    /**
     * 修改证书
     * @param phone
     * @param oldPwd
     * @param newPwd
     * @param listener
     */
    public static void callCertOperation(final String phone , final String oldPwd, final String newPwd, final CommonCertUtils.CertListener listener) {
        // Changes the PIN of both certificates, but only for a pair that passes checkCertValid; a
        // missing or invalid pair ends in onError.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                // The record is read again here because validation may have deleted or replaced it
                // while it ran.
                CertInfo cert = CertInfoManage.findCertByPhone(phone);
                // The default certificate's PIN is changed first, then the auth certificate's.
                Cert  sign = CertUtils.getInstance().findCertByHandle(cert.defaultCert);
                final Cert auth = CertUtils.getInstance().findCertByHandle(cert.authCert);
                // The second change starts only after the first succeeds, so an error from the
                // first leaves the auth certificate untouched.
                CertUtils.getInstance().changeCertPin(sign.getHandle(), oldPwd, newPwd, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onFinish(final String cerManager) {
                        CertUtils.getInstance().changeCertPin(auth.getHandle(), oldPwd, newPwd, new CertUtils.CerCallbackListener() {
                            @Override
                            public void onFinish(String s) {
                                // The caller receives the string returned by the first change; the
                                // second change's result s is discarded.
                                listener.onFinish(cerManager);
                            }

                            @Override
                            public void onError(String s) {
                                listener.onError(s);
                            }
                        });
                    }

                    @Override
                    public void onError(String s) {
                        listener.onError(s);
                    }
                });

            }

            @Override
            public void onFail(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }
        });
    }

    public static void checkCertValid(final String phone, final CompanyCertUtils.CertCheckListener listener) {
        // Decides among onValid, onFail and onAbsent in stages: local record, presence of both
        // local certificates, non-blank handles, then the server check. Each branch that ends
        // early returns, so the server check runs only for a complete local pair.
        final CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
        if (certInfo != null) {
            final Cert certAuth = CertUtils.getInstance().findCertByHandle(certInfo.authCert);
            final Cert certSign = CertUtils.getInstance().findCertByHandle(certInfo.defaultCert);
            // With neither certificate in the local store, nothing is left to delete on the
            // server, so only the record and the user files are cleared.
            if (certAuth == null && certSign == null) {
                // 证书都不存在了
                CertInfoManage.deleteCertByPhone(phone);
                // User files are deleted only here and in the no-record branch below; the
                // half-missing branches keep them.
                UserManager.getInstance().deleteUserFiles("1");
                listener.onAbsent();
                return;
            } else if (certAuth == null) {
                // 本地认证证书不存在
                CersManager.getInstance().deleteCert(certInfo.defaultCert, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                    @Override
                    public void onFinish(String response) {
                        // With the auth certificate gone, the remaining default certificate is
                        // deleted on the server. Only the response "0" clears the record and
                        // reports absence; any other response goes to onFail unchanged.
                        if ("0".equals(response)) {
                            CertInfoManage.deleteCertByPhone(phone);
                            listener.onAbsent();
                        } else {
                            listener.onFail(response);
                        }
                    }
                });
                // The outcome arrives through the callback, so this return stops the code from
                // also falling through to the server check.
                return;
            } else if (certSign == null) {
                // 本地签名证书不存在
                CersManager.getInstance().deleteCert(certInfo.authCert, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                    @Override
                    public void onFinish(String response) {
                        // Mirrors the branch above for a missing default certificate: the auth
                        // certificate is deleted, and "0" clears the record.
                        if ("0".equals(response)) {
                            CertInfoManage.deleteCertByPhone(phone);
                            listener.onAbsent();
                        } else {
                            listener.onFail(response);
                        }
                    }
                });
                return;
            } else if (StringUtils.isBlank(certAuth.getHandle()) || StringUtils.isBlank(certSign.getHandle())) {
                // Both certificates were found but one has a blank handle, so nothing is deleted
                // and the record is kept.
                listener.onFail("获取证书异常");
                return;
            }

            // 服务端校验证书有效性
            ApiManage.getInstance().checkCertByPhone(phone, certSign.getSn(),  2 , new RxResultListener<CheckCertificate>() {
                @Override
                public void onError(Throwable e) {
                    listener.onFail(e.getMessage());
                }

                @Override
                public void onFail(String respcode, String respdesc) {
                    listener.onFail(respdesc);
                }

                @Override
                public void onSuccess(String respcode, String respdesc, CheckCertificate bean) {
                    // The server is asked about the default certificate's serial number with type
                    // 2. A null body fails with the server's description. A passed check still
                    // fails while PasswordCountUtil blocks password input, so a frozen pair is
                    // never reported valid.
                    if (null != bean) {
                        if (bean.checkresult) {
                            // 校验通过
                            if (PasswordCountUtil.isPasswordInputAllowed()) {
                                listener.onValid();
                            } else {
                                listener.onFail("证书被冻结，请稍后再试");
                            }
                        } else {
                            // A pair the server rejects is deleted on both sides, and
                            // deleteBothCerts reports to this same listener. After a successful
                            // delete the caller therefore sees onAbsent, and applyCert, for
                            // example, goes on to issue a new pair.
                            deleteCerts(certInfo, phone, listener);
                        }
                    } else {
                        listener.onFail(respdesc);
                    }
                }
            });
        } else {
            // 本地无证书
            UserManager.getInstance().deleteUserFiles("1");
            // No record means no certificates to delete; stale user files are cleared and absence
            // is reported.
            listener.onAbsent();
        }
    }

    /**
     * 检查证书过期时间
     * @param phone 手机号
     * @param listener
     */
    public static void checkCertExpiry(final String phone, final CompanyCertUtils.CertCheckTimeListener listener) {
        // Reports how long the default certificate has left, after checkCertValid confirms the
        // pair. Absence and failure both go to onFail.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
                final Cert certAuth = CertUtils.getInstance().findCertByHandle(certInfo.authCert);
                final Cert certSign = CertUtils.getInstance().findCertByHandle(certInfo.defaultCert);
                long endTime = 0;
                Date date;
                try {

                    DateFormat timePattern = TimeUtil.TimePattern.DF_ENGLISH.createFormat();
                    // The end time string must match the DF_ENGLISH pattern from TimeUtil; a
                    // mismatch throws ParseException and is reported through onFail.
                    date = timePattern.parse(certSign.getEndtime());
                    endTime = date.getTime();

                    // The value passed is in milliseconds and turns negative once the end time has
                    // passed. For example, an end time 24 hours from now gives 86400000.
                    long days = endTime - new Date().getTime();
                          listener.onTimeRemaining(days);
                } catch (ParseException e) {
                    e.printStackTrace();
                    listener.onFail(e.getMessage());
                }



            }

            @Override
            public void onFail(String msg) {
                listener.onFail(msg);
            }

            @Override
            public void onAbsent() {
                listener.onFail("证书不存在或已失效");
            }
        });
    }

    /**
     * 检查生物吗授权状态前校验证书
     * @param context
     * @param phone 手机号码
     * @param listener
     */
    public static void prepareIfaaCheck(final Context context, final String phone, final IfaaUtils.IfaaCheckCodeListener listener) {
        // Certificate problems are reported with code 0, while errors from the biometric status
        // check in startIfaaCheck use code 1, so callers can tell which stage failed.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                startIfaaCheck(context, phone, listener);
            }

            @Override
            public void onFail(String msg) {
                listener.onError(0, msg);
            }

            @Override
            public void onAbsent() {
                listener.onError(0, "证书不存在或已失效");
            }
        });
    }

    /**
     *  检查生物吗授权状态
     * @param context
     * @param phone
     * @param listener
     */
    public static void startIfaaCheck(Context context, final String phone, final IfaaUtils.IfaaCheckCodeListener listener) {
        // Does no certificate check of its own; prepareIfaaCheck is the entry point that validates
        // first.
        IfaaUtils.getInstance().checkStatus(context, new IfaaUtils.IfaaCheckListener() {
            @Override
            public void onEnabled() {
                // Enabled maps to onCancel and disabled maps to onSuccess. Success here means
                // biometric auth can still be set up.
                listener.onCancel();
            }

            @Override
            public void onDisabled() {
                listener.onSuccess();
            }

            @Override
            public void onError(String msg) {
                // Code 1 marks an error from the biometric status query, as distinct from the
                // certificate errors with code 0.
                listener.onError(1, msg);
            }
        });
    }

    /**
     * 删除证书
     * @param phone
     * @param listener
     */
    public static void deletePersonCert(final String phone, final CommonCertUtils.CertDeleteListener listener) {
        // Deletion is allowed only for a pair that checkCertValid reports as valid. A pair the
        // server rejects is already deleted inside validation and reported here as an error.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
                deleteCerts(certInfo, phone, new CompanyCertUtils.CertCheckListener() {
                    @Override
                    public void onAbsent() {
                        // deleteBothCerts has already removed the record; this step also deletes
                        // the user files, which deleteBothCerts does not do.
                        CertInfoManage.deleteCertByPhone(phone);
                        UserManager.getInstance().deleteUserFiles("1");
                        listener.onSuccess();
                    }

                    // deleteBothCerts only ever calls onAbsent or onFail, so this callback is not
                    // reached.
                    @Override
                    public void onValid() {

                    }

                    @Override
                    public void onFail(String msg) {
                        listener.onError(msg);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }
        });
    }

    private static void deleteBothCerts(final CertInfo certInfo, final String phone, final CompanyCertUtils.CertCheckListener listener) {
        // The auth certificate is deleted first and the default one only after the server returns
        // "0" for it.
        CersManager.getInstance().deleteCert(certInfo.authCert, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
            @Override
            public void onFinish(String response) {
                if ("0".equals(response)) {
                    CersManager.getInstance().deleteCert(certInfo.defaultCert, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                        @Override
                        public void onFinish(String response) {
                            if ("0".equals(response)) {
                                // The record is removed only after both deletions return "0".
                                CertInfoManage.deleteCertByPhone(phone);
                                listener.onAbsent();
                            } else {
                                listener.onFail(response);
                            }
                        }
                    });
                } else {
                    // A rejected first deletion stops the chain, so the default certificate and
                    // the record stay in place.
                    listener.onFail(response);
                }
            }
        });
    }


    public static void signWithIfaa(int type, String ifaaAuthToken, String phone, String signText, final int charset, final IfaaUtils.IfaaAuthListener listener) {
        CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
        // Type 1 signs with the auth certificate, and any other value signs with the default
        // certificate. A stored record for phone must exist.
        String handle = 1 == type ? certInfo.authCert : certInfo.defaultCert;
        IfaaUtils.getInstance().sign(signText, ifaaAuthToken, handle, charset, new IfaaUtils.IfaaStringListener() {
            @Override
            public void onFinish(String s) {
                listener.onFinish(s);
            }

            @Override
            public void onError(String s) {
                // The signing callback gives no error code, so an empty string is passed as the
                // code.
                listener.onError("", s);
            }
        });
    }

    public static void signAfterCertCheck(final int type, final String phone, final String signText,
                                          final int charset, final String pin, final CertUtils.CerCallbackListener listener) {
        // Validates the pair before signing; a missing pair gets a fixed message rather than
        // onAbsent, because the listener has only onFinish and onError.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                signWithPin(type, phone, signText, charset, pin, listener);
            }

            @Override
            public void onFail(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }
        });
    }

    public static void signWithPin(int type, String phone, String text, int charset, String pin, final CertUtils.CerCallbackListener listener) {
        CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
        // Uses the same handle choice as signWithIfaa: 1 picks auth, anything else picks default.
        String handle = 1 == type ? certInfo.authCert : certInfo.defaultCert;
        CertUtils.getInstance().signData(text, charset, pin, handle, new CertUtils.SignCallbackListener() {
            @Override
            public void onFinish(String s) {
                listener.onFinish(s);
            }

            @Override
            public void onError(int i, String s) {
                // The numeric error code from signing is dropped and only the message is passed
                // on.
                listener.onError(s);
            }
        });
    }
    //重置密码
    public static void resetCertPassword(final String phone, final String newPin, final CommonCertUtils.CertListener listener) {
        // Resets the PIN by issuing a whole new pair under newPin and then deleting the old pair
        // on the server, after the current pair passes checkCertValid.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
                // The old certificates are captured before applyPersonCert overwrites the record,
                // because their handles are needed afterwards for deletion.
                final Cert certAuth = CertUtils.getInstance().findCertByHandle(certInfo.authCert);
                final Cert certSign = CertUtils.getInstance().findCertByHandle(certInfo.defaultCert);
                // applyPersonCert is used rather than applyCert, since applyCert would refuse a
                // pair that is still valid.
                applyPersonCert(phone, newPin, new CommonCertUtils.CertListener() {
                    @Override
                    public void onFinish(String s) {
                        // The old auth and then the old default certificate are deleted. Their
                        // responses are not checked, so success is reported whatever the server
                        // returns.
                        CersManager.getInstance().deleteCert(certAuth.getHandle(), Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                            @Override
                            public void onFinish(String response) {
                                CersManager.getInstance().deleteCert(certSign.getHandle(), Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                                    @Override
                                    public void onFinish(String response) {
                                        listener.onFinish("证书密码重置成功");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }
        });
    }

    /**
     * 更新证书
     * @param phone
     * @param pin
     * @param listener
     */
    public static void renewCert(final String phone, final String pin, final CommonCertUtils.CertListener listener) {
        // Renews the pair in place after validation and an identity lookup. New requests are
        // generated from the existing handles, type 1 from the auth certificate and then type 2
        // from the default one, and the record is updated after each step.
        checkCertValid(phone, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onValid() {
                ApiManage.getInstance().queryUserInfo(new RxResultListener<QueryUserInfoEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onFail(String respcode, String respdesc) {
                        listener.onError(respdesc);
                    }

                    @Override
                    public void onSuccess(String respcode, String respdesc, QueryUserInfoEntity bean) {
                        if(bean!=null&&bean.user!=null){
                            User user = bean.user;
                            final User u = new User();
                            u.identityType = "1";
                            u.fullName = user.fullName;
                            u.identityCard = user.identityCard;
                            CertInfo certInfo = CertInfoManage.findCertByPhone(phone);
                            final Cert certAuth = CertUtils.getInstance().findCertByHandle(certInfo.authCert);
                            final Cert certSign = CertUtils.getInstance().findCertByHandle(certInfo.defaultCert);
                            // The first request reuses the auth certificate's own subject.
                            CertUtils.getInstance().generateCertRequest(certAuth.getHandle(), certAuth.getSubject(), u, 1, pin, new CertUtils.CerCallbackListener() {
                                @Override
                                public void onError(String msg) {
                                    listener.onError(msg);
                                }


                                @Override
                                public void onFinish(String newCert) {
                                    // The interim record pairs the new result from the first
                                    // request with the old default handle, so the record points at
                                    // existing certificates while the second request runs.
                                    CertInfoManage.savePersonalCert(phone, newCert, certSign.getHandle());
                                    Cert certNewSign = CertUtils.getInstance().findCertByHandle(newCert);
                                    // The serial number from the first request's certificate goes
                                    // into u, and the subject DN for the second request is built
                                    // from u with type 1.
                                    u.sn = certNewSign.getSn();
                                    String subjectDn = CertUtils.getInstance().buildSubjectDn(u, 1);
                                    CertUtils.getInstance().generateCertRequest(certSign.getHandle(), subjectDn, u, 2, pin, new CertUtils.CerCallbackListener() {
                                        @Override
                                        public void onError(String msg) {
                                            listener.onError(msg);
                                        }


                                        @Override
                                        public void onFinish(String newAuth) {
                                            // The record gets its final pair only after both
                                            // requests finish; an error at either step reaches the
                                            // caller through onError.
                                            CertInfoManage.savePersonalCert(phone, newCert, newAuth);
                                            listener.onFinish("证书更新成功");
                                        }
                                    });
                                }
                            });
                        }else {
                            listener.onError(respdesc);
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                listener.onError(msg);
            }

            @Override
            public void onAbsent() {
                listener.onError("证书不存在或已失效");
            }
        });

    }

}
