/*
 * Wraps the CersManager cloud-signing SDK and the app server to issue, renew, re-PIN, find and use
 * certificates. Issuing runs applyCert, then buildSubjectDn, then generateKeyPairAndRequest (a new
 * key pair and CSR), then extractCert (the server issues the certificate through
 * ApiManage.applyCert), then importCert, which hands the new certificate handle to a
 * CerCallbackListener. Renewing runs generateCertRequest, which reuses the key pair behind an
 * existing certificate, then extractAndReplaceCert, which deletes the old certificate before
 * importing the new one. Key, CSR and PIN steps finish in CersManager callbacks, while lookup and
 * signing call the core object directly and report before returning; signing also updates the
 * PasswordCountUtil counter.
 */
package com.meltavan.hbhx.couple.util.cert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cersmanagementapi.util.GsonUtil;
import com.meltavan.cloudsign.CersManager;
import com.meltavan.cloudsign.model.BaseAPI;
import com.meltavan.cloudsign.model.Cert;
import com.meltavan.cloudsign.model.EnumResponse;
import com.meltavan.cloudsign.model.Password;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.Logger;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CertEntity;
import com.meltavan.hbhx.couple.entity.CodeEnum;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.PasswordCountUtil;

import java.util.List;

/**
 * Lazily created singleton reached through getInstance; its methods report results only through
 * the listener passed in, or, for findCertByHandle and buildSubjectDn, through their return value.
 */
public class CertUtils {

    /***
     * 证书主题信息类型 个人 企业
     */
    public static final int SUBJECT_TYPE_PERSON = 0;
    /**
     * Shares the value 1 with SUBJECT_TYPE_IDENTITY, so passing either to buildSubjectDn selects
     * the masked ID card branch.
     */
    public static final int SUBJECT_TYPE_ENTERPRISE = 1;

    /**
     * applyCert uses this for a personal user whose cerType is not 1; buildSubjectDn then writes a
     * five-field DN with the ID card partly masked.
     */
    public static final int SUBJECT_TYPE_IDENTITY = 1;
    public static final int SUBJECT_TYPE_EXTRA = 2;
    /**
     * CERT_STATUS_PERSONAL and CERT_STATUS_DEFAULT are written into the OU field of a subject DN
     * by buildSubjectDn; CERT_STATUS_ENTERPRISE is not used in this class.
     */
    public static final int CERT_STATUS_ENTERPRISE = 0;
    public static final int CERT_STATUS_PERSONAL = 1;
    public static final int CERT_STATUS_DEFAULT = 2;

    /**
     * Five placeholders, filled in order with name, masked ID card, user.sn, CERT_STATUS_DEFAULT
     * and the SHA-256 hex of the ID card.
     */
    public static final String SUBJECT_FORMAT_FULL = "CN=%s,T=%s,O=%s,OU=%s,L=%s,C=CN";
    /**
     * Used for enterprise users, with the name as CN and the tax number (duty_paragraph) as T.
     */
    public static final String SUBJECT_FORMAT_ENTERPRISE = "CN=%s,T=%s,C=CN";

    /**
     * Used for a personal user applying with cerType 1; the OU placeholder takes
     * CERT_STATUS_PERSONAL.
     */
    public static final String SUBJECT_FORMAT_OU2 = "CN=%s,T=%s,OU=%s,C=CN";
    /**
     * Equal to SUBJECT_TYPE_PERSON (0), which is why the personal subject type reaches this case
     * label in buildSubjectDn.
     */
    public static final int SUBJECT_FORMAT_OU = 0;

    /**
     * With SIGN_TYPE_RAW the sign methods Base64-encode the text first; with any other value, such
     * as SIGN_TYPE_BASE64, the text is passed to the signer unchanged.
     */
    public static final int SIGN_TYPE_RAW = 1;
    public static final int SIGN_TYPE_BASE64 = 2;
    /**
     * When signData receives exactly this text, it signs a fresh random string from the core
     * instead of the text.
     */
    public static final String RANDOM_SIGN_TAG = "sign_random";

    /**
     * 单例对象
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CertUtils instance;
    private Context context;

    /**
     * Private so that callers must go through getInstance.
     */
    private CertUtils() {
    }


    /**
     * 生成密钥对和证书请求
     *
     * @param password
     * @param accountName
     * @param cerType
     * @param callbackListener
     */
    private void generateKeyPairAndRequest(final String password, final String accountName, final User user, final int cerType,
                                           final String subjectDnUpdated, final CerCallbackListener callbackListener) {
        // Step 1 of 4. Create the RSA-2048 key pair, then build the CSR, then have the server
        // issue the certificate, then import it. A failure at any step reports through onError
        // and stops the chain.
        CersManager.getInstance().genCloudKeyPair(BaseAPI.ESK_RSA_2048, 2048, password,
                accountName, "YOUR_APP_ID", new CersManager.HttpsCallbackListener() {
            @Override
            public void onFinish(ResultFormat resultFormat) {
                // Return code 0 means the key pair exists, and the message then holds its handle.
                if (resultFormat.getRetCode() == 0) {
                    int keyAlg = BaseAPI.ESK_RSA_2048;
                    // The key pair handle is what genCloudCertRequest signs the CSR with, so the
                    // CSR is tied to the key just created.
                    String signHandle = resultFormat.getMsg();
                    CersManager.getInstance().genCloudCertRequest(subjectDnUpdated, signHandle, keyAlg, password, new CersManager.HttpsCallbackListener() {
                        @Override
                        public void onFinish(ResultFormat resultFormat) {
                            if (resultFormat.getRetCode() == 0) {
                                Logger.logDebug("CertUtils:checkPassputIn", resultFormat.getMsg());
                                //根据subjectDn和certRequest获取证书
                                extractCert(user, cerType, resultFormat.getMsg(), callbackListener);
                            } else {
                                //返回事变原因
                                callbackListener.onError("生成证书请求失败:" + resultFormat.getMsg());
                            }
                        }
                    });
                } else {
                    //返回失败原因
                    callbackListener.onError("生成密钥对失败:" + resultFormat.getMsg());
                }
            }
        });
    }


    /**
     * 获取单例对象
     *
     * @return
     */
    public static CertUtils getInstance() {
        // Double-checked locking: the first check skips the lock once the object exists, and the
        // second, under the lock on CersManager.class, stops two threads from each creating one;
        // the field is volatile so the second check sees a fully built object.
        if (instance == null) {
            synchronized (CersManager.class) {
                if (instance == null) {
                    instance = new CertUtils();
                }
            }
        }
        return instance;
    }


    /**
     * 导入证书
     *
     * @param certificate      证书
     * @param callbackListener 导入结果监听器
     */
    private void importCert(String certificate, CerCallbackListener callbackListener) {
        // A null certificate returns at once and never calls the listener, so the caller gets
        // neither onFinish nor onError.
        if (certificate != null) {
            // On success the message is the handle of the imported certificate, and that handle is
            // what onFinish receives.
            CersManager.getInstance().importCloudCert(certificate, 2, new CersManager.HttpsCallbackListener() {
                @Override
                public void onFinish(ResultFormat resultFormat) {
                    if (resultFormat.getRetCode() == 0) {
                        Logger.logDebug("CertUtils:importCert", resultFormat.getMsg());
                        callbackListener.onFinish(resultFormat.getMsg());
                    } else {
                        callbackListener.onError("导入证书失败！失败原因：" + resultFormat.getMsg());
                    }
                }
            });
        }
    }


    /**
     * 提取证书
     *
     * @param user            个人或机构信息
     * @param cerType         证书类型
     * @param certRequestInfo 证书请求信息
     * @param callbackListener
     */
    private void extractCert(User user, final int cerType, final String certRequestInfo, CerCallbackListener callbackListener) {

        // identityType "1" marks a personal user, whose full name is sent; every other value sends
        // the enterprise name.
        String subejctName = "1".equals(user.identityType) ? user.fullName : user.entpriseName;
        // The server takes the subject name, the CSR and cerType and answers with a CertEntity
        // whose cert field is imported next; onFail and onError both reach the listener's onError,
        // with the server message or the exception message.
        ApiManage.getInstance().applyCert(subejctName, certRequestInfo, cerType, new RxResultListener<CertEntity>() {
            @Override
            public void onSuccess(String code, String msg, CertEntity certEntity) {
                Logger.logDebug("CertUtils:performExtractCert", certEntity.cert);
                importCert(certEntity.cert, callbackListener);
            }

            @Override
            public void onFail(String code, String msg) {
                callbackListener.onError(msg);
            }

            @Override
            public void onError(Throwable e) {
                callbackListener.onError(e.getMessage());
            }
        });

    }

    /**
     * 重新申请证书
     *
     * @param user          个人或机构信息
     * @param handleCert    原有证书句柄
     * @param cerType       证书类型
     * @param certRequest   证书请求
     * @param callbackListener 证书申请结果监听器
     */
    private void extractAndReplaceCert(final User user, final String handleCert, final int cerType, final String certRequest,
                                       final CerCallbackListener callbackListener) {
        // Same subject name rule as extractCert; the difference is that the old certificate is
        // deleted before the new one is imported.
        String subejctName = "1".equals(user.identityType) ? user.fullName : user.entpriseName;
        ApiManage.getInstance().applyCert(subejctName, certRequest, cerType, new RxResultListener<CertEntity>() {
            @Override
            public void onSuccess(String code, String msg, CertEntity certEntity) {
                Logger.logDebug("CertUtils:performExtractCert", certEntity.cert);
                // NOT_DELETE_KEY keeps the key pair, because the new certificate was requested
                // with that same key. The new certificate is imported only after the delete
                // returns "0". Any other result string is passed to onError unchanged.
                CersManager.getInstance().deleteCert(handleCert, Setting.NOT_DELETE_KEY,
                        new CersManager.HttpsCallbackStringListener() {
                    @Override
                    public void onFinish(String data) {
                        if ("0".equals(data)) {
                            //证书删除完成后导入新证书
                            importCert(certEntity.cert, callbackListener);
                        } else {
                            callbackListener.onError(data);
                        }
                    }
                });
            }

            @Override
            public void onFail(String code, String msg) {
                callbackListener.onError(msg);
            }

            @Override
            public void onError(Throwable e) {
                callbackListener.onError(e.getMessage());
            }
        });

    }


    /**
     * Starts certificate issue for a user; the PIN given here protects the new key pair, and the
     * result or failure arrives through callbackListener.
     */
    public void applyCert(String password, User user, int cerType, CerCallbackListener callbackListener) {

        String subejctName;
        int subjectType;
        if ("1".equals(user.identityType)) {
            // Example: identityType "1" with cerType 1 gives SUBJECT_TYPE_PERSON (0), so the DN
            // looks like "CN=name,T=idcard,OU=1,C=CN"; any other cerType gives
            // SUBJECT_TYPE_IDENTITY (1) and the masked five-field DN.
            subjectType = cerType == 1 ? SUBJECT_TYPE_PERSON : SUBJECT_TYPE_IDENTITY;
            subejctName = user.fullName;
        } else {
            //企业身份
            subejctName = user.entpriseName;
            // Every identityType other than "1" is treated as an enterprise, whatever cerType is.
            subjectType = SUBJECT_TYPE_EXTRA;
        }
        // If subjectType fell outside 0 to 2, the DN would be an empty string, but the branches
        // above only produce 0, 1 or 2.
        String subjectDnUpdated = buildSubjectDn(user, subjectType);

        //生成密钥对和证书请求
        generateKeyPairAndRequest(password, subejctName, user, cerType, subjectDnUpdated, callbackListener);

    }

    /**
     * 重置证书密码
     *
     * @param handleCert
     * @param oldPin
     * @param newPin
     */
    public void changeCertPin(String handleCert, final String oldPin, final String newPin, final CerCallbackListener listener) {
        // The PIN belongs to the key pair, not the certificate, so the key pair handle is looked
        // up first and its handle taken from the message.
        CersManager.getInstance().getKeyPairByCert(handleCert, new CersManager.HttpsCallbackListener() {
            @Override
            public void onFinish(final ResultFormat resultFormat) {
                if (resultFormat.getRetCode() != 0) {
                    listener.onError("没有找到密钥对，修改失败" + resultFormat.getMsg());
                    return;
                }
                // The result arrives as a code string rather than a ResultFormat, so each outcome
                // is matched as text below.
                CersManager.getInstance().changeCloudKeyPin(resultFormat.getMsg(), oldPin, newPin, new CersManager.HttpsCallbackStringListener() {
                    @Override
                    public void onFinish(String s) {
                        if ("0".equals(s)) {
                            listener.onFinish("修改证书密码成功！");
                        } else if ("5059".equals(s)) {
                            listener.onError("账户被锁定！");
                        } else if ("5036".equals(s)) {
                            // Only the wrong-PIN code touches the password counter; a successful
                            // change leaves it as it is, unlike signing, which clears it.
                            PasswordCountUtil.getPasswordInputCount();
                            listener.onError("证书密码输入错误，连续5次输入错误，证书将被冻结，冻结时间30分钟");

                        } else {
                            listener.onError("修改失败" + s);
                        }
                    }

                });
            }
        });

    }

    /**
     * Works synchronously, unlike the callback methods: it lists every cloud certificate and
     * returns the first whose handle equals the one given.
     */
    public Cert findCertByHandle(String handle) {
        List<Cert> certs;
        try {
            //查询证书列表
            ResultFormat resultFormat = CersManager.getInstance().getMeltavanCerCore().cloudCertEnum();
            // A null result or a non-zero code skips the search and returns null.
            if (resultFormat != null && resultFormat.getRetCode() == 0) {
                String toast = "查看证书数量返回：" + resultFormat.getMsg();
                // The enumeration message is JSON, parsed with Gson into an EnumResponse that
                // holds the certificate list.
                EnumResponse enumResponse = GsonUtil.fromJson(resultFormat.getMsg(), EnumResponse.class);
                certs = enumResponse.getCerts();

                // Linear scan; if two entries share a handle, the earlier one is returned.
                for (int i = 0; i < certs.size(); i++) {

                    if (certs.get(i).getHandle().equals(handle)) {
                        return certs.get(i);
                    }
                }
            } else {
                String toast = "获取证书列表错误： " + resultFormat.getMsg();
            }
            // Reached when nothing matches, including when the list is empty.
            return null;
        } catch (Exception e) {
            // Any exception, for example from parsing the JSON, returns a new empty Cert instead
            // of null.
            return new Cert();
        }

    }

    /**
     * 生成subjectDn
     *
     * @param user
     * @return
     */
    public String buildSubjectDn(User user, int subjectType) {
        // Stays empty for a subjectType with no matching case, and is returned as is.
        String subjectDn = "";
        switch (subjectType) {
            case SUBJECT_FORMAT_OU:
                subjectDn = String.format(SUBJECT_FORMAT_OU2, user.fullName, user.identityCard, CERT_STATUS_PERSONAL);

                break;
            case SUBJECT_TYPE_IDENTITY:
                // user.identityCard must be non-null and at least 4 characters long, or the
                // StringBuilder constructor or replace throws.
                StringBuilder sb = new StringBuilder(user.identityCard);
                // Characters 4 to 15 become 12 asterisks; an 18-character ID card keeps its first
                // 4 and last 2 characters, and a shorter one keeps only its first 4 characters
                // followed by the 12 asterisks.
                sb.replace(4, 16, "************");
                // The full ID card goes in only as a SHA-256 hex digest in L, so the DN never
                // holds it in clear.
                subjectDn = String.format(SUBJECT_FORMAT_FULL, user.fullName, sb.toString(),
                        user.sn, CERT_STATUS_DEFAULT,
                        EncryptUtil.sha256Hex(user.identityCard));

                break;
            case SUBJECT_TYPE_EXTRA:
                //注意duty参数是纳税人识别号
                subjectDn = String.format(SUBJECT_FORMAT_ENTERPRISE, user.entpriseName, user.duty_paragraph);

                break;
            default:
                break;
        }
        return subjectDn;
    }

    /**
     * 使用密钥对签数据，签名结果通过监听器返回
     *
     * @param plainText 签名信息
     */
    public void signData(String plainText, int signType, String passWord, String handleCert, SignCallbackListener signCallbackListener) {
        // Matching is by exact string equality, so only the literal tag switches to random
        // signing, and the tag itself is never signed.
        if (RANDOM_SIGN_TAG.equals(plainText)) {
            //采用随机数方式签名
            signDataWithRandom(plainText,signType, passWord, handleCert, signCallbackListener);
        } else {
            // A null handleCert returns without calling the listener.
            if (handleCert != null) {
                //根据证书句柄获取密钥句柄
                ResultFormat keyPairHandle = Setting.meltavanCerCore.getKeyPairByCert(handleCert);

                // Code 0 means a key pair is bound to the certificate, and its handle is in the
                // message.
                if (keyPairHandle.getRetCode() == 0) {
                    //签名
                    Password pw = new Password(SIGN_TYPE_RAW, passWord, "", "");
                    // The PIN goes to the signer as the JSON of a Password object, always built
                    // with SIGN_TYPE_RAW whatever signType the caller passed.
                    String passJson = GsonUtil.toJson(pw);

                    //对参数进行下base64编码
                    if (SIGN_TYPE_RAW == signType) {
                        //原文
                        plainText = Base64.encodeToString(plainText.getBytes(), Base64.NO_WRAP);
                    }
                    // Signs through the core with the key pair handle, the PIN JSON and the
                    // no-password auth URL from ApiManage; on success the message carries the
                    // signature.
                    ResultFormat signResultFormat = Setting.meltavanCerCore.cloudKeyPairSign(keyPairHandle.getMsg(),
                            passJson, ApiManage.getInstance().getNoPwdAuthUrl(), 0, plainText);
                    // Success resets the wrong-password counter, so the count only covers wrong
                    // PINs in a row.
                    if (signResultFormat.getRetCode() == 0) {
                        PasswordCountUtil.clearPasswordCount();
                        signCallbackListener.onFinish(signResultFormat.getMsg());

                    } else if (signResultFormat.getRetCode() == 5036) { // 密码输入错误

                        // 5036 is the wrong-PIN code here as in changeCertPin; the listener gets
                        // that code with the CodeEnum message.
                        PasswordCountUtil.getPasswordInputCount();
                        signCallbackListener.onError(signResultFormat.getRetCode(), CodeEnum.CERT_PASSWORD_ERROR.getMessage());
                    } else {
                        signCallbackListener.onError(signResultFormat.getRetCode(), "签名失败:" + signResultFormat.getMsg());
                    }
                } else {
                    signCallbackListener.onError(keyPairHandle.getRetCode(), "没有找到密钥对，签名失败!");
                }
            }

        }
    }

    /**
     * 使用随机数签名，签名结果通过监听器返回
     */
    public void signDataWithRandom(String plainText,int signType, String passWord, String handleCert, SignCallbackListener signCallbackListener) {

        // The incoming plainText is ignored and replaced by a random string, so callers cannot
        // choose what is signed here.
        if (handleCert != null) {

            // Failing to get the random string stops the method before any key lookup or PIN
            // check.
            ResultFormat getRandomResultFormat = Setting.meltavanCerCore.getRandomStr();
            if (getRandomResultFormat.getRetCode() == 0) {
                plainText = getRandomResultFormat.getMsg();
            } else {
                signCallbackListener.onError(getRandomResultFormat.getRetCode(), "生成随机数失败！");
                return;
            }
            //根据证书句柄获取密钥句柄
            ResultFormat keyPairHandle = Setting.meltavanCerCore.getKeyPairByCert(handleCert);

            if (keyPairHandle.getRetCode() == 0) {
                //签名
                Password pw = new Password(SIGN_TYPE_RAW, passWord, "", "");
                String passJson = GsonUtil.toJson(pw);

                //对参数进行下base64编码
                if (SIGN_TYPE_RAW == signType) {
                    // With SIGN_TYPE_RAW the random string is Base64-encoded, and the encoded form
                    // is both signed and later checked.
                    plainText = Base64.encodeToString(plainText.getBytes(), Base64.NO_WRAP);
                }
                // Same signing call and PIN JSON as signData.
                ResultFormat signResultFormat = Setting.meltavanCerCore.cloudKeyPairSign(keyPairHandle.getMsg(),
                        passJson, ApiManage.getInstance().getNoPwdAuthUrl(), 0, plainText);

                if (signResultFormat.getRetCode() == 0) {
                    PasswordCountUtil.clearPasswordCount();
                    // The new signature is checked against the certificate and the same text
                    // before being passed on; a return of 0L counts as valid.
                    if (Setting.meltavanCerCore.keyPairVerify(
                            handleCert, 0, plainText, signResultFormat.getMsg()) == 0L) {
                        signCallbackListener.onFinish(signResultFormat.getMsg());
                    } else {
                        // 100 is the error code reported by this class when the check fails; it is
                        // not a core return code.
                        signCallbackListener.onError(100, "验签失败！");
                    }
                } else if (signResultFormat.getRetCode() == 5036) {
                    PasswordCountUtil.getPasswordInputCount();
                    // 密码输入错误
                    signCallbackListener.onError(signResultFormat.getRetCode(), CodeEnum.CERT_PASSWORD_ERROR.getMessage());
                } else {
                    signCallbackListener.onError(signResultFormat.getRetCode(), "签名失败:" + signResultFormat.getMsg());
                }
            } else {
                signCallbackListener.onError(keyPairHandle.getRetCode(), "没有找到密钥对，签名失败!");
            }
        }
    }

    /**
     * Renews a certificate on its existing key pair: the PIN must unlock that key, and the new
     * certificate replaces the one given by handleCert.
     */
    public void generateCertRequest(final String handleCert, final String subjectDn, final User user, final int cerType, final String pin, final CerCallbackListener callbackListener) {
        CersManager.getInstance().getKeyPairByCert(handleCert, new CersManager.HttpsCallbackListener() {
            @Override
            public void onFinish(ResultFormat resultFormat) {

                // A failed key pair lookup ends the chain before any CSR is built or the server is
                // called.
                if (resultFormat.getRetCode() == 0) {
                    // The algorithm is fixed to RSA-2048, the same as used when key pairs are
                    // created in generateKeyPairAndRequest.
                    int keyAlg = BaseAPI.ESK_RSA_2048;
                    //生成证书请求
                    CersManager.getInstance().genCloudCertRequest(subjectDn, resultFormat.getMsg(), keyAlg, pin, new CersManager.HttpsCallbackListener() {
                        @Override
                        public void onFinish(ResultFormat resultFormat) {
                            if (resultFormat.getRetCode() == 0) {
                                Logger.logDebug("CertUtils:checkPassputIn", resultFormat.getMsg());
                                //根据subjectDn和certRequest获取证书
                                extractAndReplaceCert(user, handleCert, cerType, resultFormat.getMsg(), callbackListener);
                            } else {
                                //返回事变原因
                                callbackListener.onError("生成证书请求失败:" + resultFormat.getMsg());
                            }
                        }
                    });
                } else {
                    //返回事变原因
                    callbackListener.onError("生成证书请求失败");
                }
            }
        });
    }


    /**
     * Callback for issue, renewal and PIN change: onFinish gets the new certificate handle or a
     * success message, and onError a readable reason.
     */
    public interface CerCallbackListener {
        /**
         * 成功回调
         */
        void onFinish(String hanldeCert);

        /**
         * 失败回调
         */
        void onError(String error);

    }


    /**
     * Callback for both sign methods: onFinish gets the signature, and onError a code (a core
     * return code, or 100 when the check fails) with a message.
     */
    public interface SignCallbackListener {
        /**
         * 成功回调
         */
        void onFinish(String certSign);

        /**
         * 失败回调
         *
         * @param errorCode
         * @param error
         */
        void onError(int errorCode, String error);


    }

    /**
     * Adds an empty onComplete hook that subclasses may override; onFinish and onError are still
     * left to the subclass.
     */
    public static abstract class CerSignListener implements CerCallbackListener {

        public void onComplete() {

        }
    }


}
