package com.meltavan.hbhx.couple.util.cert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cersmanagementapi.util.GsonUtil;
import com.meltavan.cloudsign.CersManager;
import com.meltavan.cloudsign.model.Password;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.yyyfb.elevatepro.couple.R;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;

/**
 * 对IFAA认证接口的使用业务封装
 */
public class IfaaUtils {
    @SuppressLint("StaticFieldLeak")
    private static volatile IfaaUtils instance;
    /**
     * Every startAuth call uses this auth type.
     */
    private IFAAAuthTypeEnum authType = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ENABLED = 1;

    private IfaaUtils() {
    }

    /**
     * The volatile field lets the unsynchronized first check see a fully built instance. The lock
     * is CersManager.class, so other code locking that class contends with this one.
     */
    public static IfaaUtils getInstance() {
        if (instance == null) {
            synchronized (CersManager.class) {
                if (instance == null) {
                    instance = new IfaaUtils();
                }
            }
        }
        return instance;
    }

    public void startAuth(final Context context, String handleCert, final IfaaAuthListener listener) {
        //使用传进来的证书获取密钥对的密钥对
        ResultFormat resultFormat = Setting.meltavanCerCore.getKeyPairByCert(handleCert);
        if (resultFormat.getRetCode() != 0) {
            listener.onError(resultFormat.getRetCode() + "", resultFormat.getMsg());
            return;
        }
        //使用密钥对唯一标识作为生成业务唯一标识的数据
        final ResultFormat transactionResult = CersManager.getInstance().getMeltavanCerCore().getTransactionId(resultFormat.getMsg());
        if (transactionResult.getRetCode() != 0) {
            listener.onError(transactionResult.getRetCode() + "", "认证业务标识失败");
            return;
        }
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null || StringUtils.isBlank(user.phoneNumber)) {
            listener.onError("", "用户信息错误");
            return;
        }

        //使用手机号作为UserName
        final String encodedPhone = Base64.encodeToString(user.phoneNumber.getBytes(), Base64.NO_WRAP);

        final ResultFormat digest = Setting.meltavanCerCore.digestDataByAlg(42, encodedPhone);
        if (digest.getRetCode() != 0) {
            listener.onError(digest.getRetCode() + "", "认证手机号标识失败");
            return;
        }
        // The Handler binds to the calling thread's Looper, so startAuth must be called on a
        // Looper thread such as the main thread. IFAA callbacks are posted back to that thread,
        // while the failures checked above are reported synchronously on the caller.
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                final IFAABaseInfo baseInfo = new IFAABaseInfo(context);
                // The user ID is the digest of the Base64 phone number. The Base64 phone number
                // itself is passed as the phone number.
                baseInfo.setUserID(digest.getMsg());
                baseInfo.setTransactionID(transactionResult.getMsg());
                // The same transaction ID derived from the key pair serves as both the transaction
                // ID and its payload.
                baseInfo.setTransactionPayload(transactionResult.getMsg());

                baseInfo.setAuthType(authType);
                baseInfo.usingDefaultAuthUI("请按压指纹区验证指纹", "请输入密码");

                baseInfo.setPhoneNumber(encodedPhone);


                baseInfo.setShowPowerByIfaaTv(false);

                // The listener receives only onStatus, onFinish and onError from this method.
                // onStart is never called here.
                IFAAManager.sAuth(baseInfo, new IFAACallback() {
                    @Override
                    public void onStatus(final AuthStatusCode authStatus) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatus(authStatus);
                            }
                        });
                    }

                    @Override
                    public void onResult(IFAAResult authResult) {
                        final String result = authResult.getCode();
                        final String msg = authResult.getMsg();
                        // Any code other than "0" or "23" is reported through onError with the
                        // IFAA code and message. A null code would make this String switch throw
                        // on the background thread, and then the listener is never called.
                        switch (result) {
                            default:
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError(result, msg);
                                    }
                                });
                                break;
                            case "0"://  0,23认证成功
                            case "23":
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFinish(msg);
                                    }
                                });
                                break;

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 检查IFAA的注册状态
     */
    public void checkStatus(final Context mContext, final IfaaCheckListener listener) {
        // The checks run in order: device fingerprint support, then enrolled fingerprints, then
        // the user's flag. A device or enrollment failure reports onError whatever the user's
        // setting is.
        if (!IFAAManager.getSupportBIOTypes(mContext).contains(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)) {
            listener.onError("该设备不支持指纹，无法开启。");
            return;
        }

        boolean ifaaSupport = IFAAManager.hasEnrolled(mContext);
        if (!ifaaSupport) {
            listener.onError("手机未录入指纹，无法开启。");
            return;
        }
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null || StringUtils.isBlank(user.noPwdLoginStatus)) {
            listener.onDisabled();
            return;
        }
        final String noPwdLoginStatus = user.noPwdLoginStatus;
        // Only the exact string "1" counts as enabled. Any other non-blank value, a blank value or
        // a missing user counts as disabled.
        if ("1".equals(noPwdLoginStatus)) {
            listener.onEnabled();
        } else {
            listener.onDisabled();
        }
    }

    /**
     * 对生成的随机数签名并验签，content不参与签名
     *
     * @param cert        用于签名获取密钥对的证书
     * @param contentType 为1时先将随机数做Base64编码
     */
    public void signWithRandom(String content, String fingerToken, final String cert, final int contentType, final IfaaStringListener listener) {
        // A null cert returns without any listener callback, so callers waiting on the listener
        // get no result.
        if (cert == null) {
            return;
        }
        // The random string is what gets signed; the content argument is never used in this
        // method.
        final ResultFormat randomStr = Setting.meltavanCerCore.getRandomStr();
        if (randomStr.getRetCode() != 0) {
            listener.onError("生成随机数失败！");
            return;
        }
        String plainText = randomStr.getMsg();
        final ResultFormat resultFormat = Setting.meltavanCerCore.getKeyPairByCert(cert);
        if (resultFormat.getRetCode() != 0) {
            listener.onError("没有找到密钥对，签名失败！");
            return;
        }
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null || StringUtils.isBlank(user.phoneNumber)) {
            listener.onError("用户信息错误");
            return;
        }
        //使用手机号作为UserId
        String phoneNo = user.phoneNumber;
        String temp = "";
        String base64Password = Base64.encodeToString(temp.getBytes(), Base64.DEFAULT);

        //创建密码结构
        final Password password = new Password(2, base64Password, phoneNo, fingerToken);
        String passwordToken = GsonUtil.toJson(password);

        // With contentType 1, the same encoded text is both signed and verified. Any other value
        // signs the raw random string.
        if (1 == contentType) {
            plainText = Base64.encodeToString(plainText.getBytes(), Base64.NO_WRAP);
        }

        ResultFormat signDataFormat = Setting.meltavanCerCore.cloudKeyPairSign(resultFormat.getMsg(), passwordToken, ApiManage.getInstance().getNoPwdAuthUrl(), 0, plainText);
        if (signDataFormat.getRetCode() == 0) {
            // The signature is checked locally against the cert before it is reported. onFinish
            // receives the signature, not the random text.
            long checkResult = Setting.meltavanCerCore.keyPairVerify(cert, 0, plainText, signDataFormat.getMsg());

            if (checkResult == 0) {
                listener.onFinish(signDataFormat.getMsg());
            } else {
                listener.onError("验签失败！");
            }

        } else {
            listener.onError("签名失败:" + signDataFormat.getMsg());
        }
    }

    /**
     * @param content     原始内容或者Base64字符串
     * @param cert        用于签名获取密钥对的证书
     * @param contentType 为1时先将原文做Base64编码
     */
    public void sign(String content, String fingerToken, final String cert, final int contentType,
                     final IfaaStringListener listener) {
        //内容为sign_random时改为对随机数签名并验签
        if ("sign_random".equals(content)) {
            signWithRandom(content, fingerToken, cert, contentType, listener);
            return;
        }
        // A null cert returns without any listener callback.
        if (cert == null) {
            return;
        }

        final ResultFormat resultFormat = Setting.meltavanCerCore.getKeyPairByCert(cert);
        if (resultFormat.getRetCode() != 0) {
            listener.onError("没有找到密钥对，签名失败！");
            return;
        }
        User user = UserManager.getInstance().getCurrentUser();
        if (user == null || StringUtils.isBlank(user.phoneNumber)) {
            listener.onError("用户信息错误");
            return;
        }
        //使用手机号作为UserId
        String phoneNo = user.phoneNumber;
        String temp = "";
        String base64Password = Base64.encodeToString(temp.getBytes(), Base64.DEFAULT);

        //创建密码结构
        final Password password = new Password(2, base64Password, phoneNo, fingerToken);
        String passwordToken = GsonUtil.toJson(password);

        // With contentType 1, the content must be non-null or getBytes throws. Unlike
        // signWithRandom, this signature is not verified before onFinish.
        if (1 == contentType) {
            content = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
        }

        ResultFormat signDataFormat = Setting.meltavanCerCore.cloudKeyPairSign(resultFormat.getMsg(), passwordToken, ApiManage.getInstance().getNoPwdAuthUrl(), 0, content);
        if (signDataFormat.getRetCode() == 0) {
            listener.onFinish(signDataFormat.getMsg());

        } else {
            listener.onError("签名失败:" + signDataFormat.getMsg());
        }
    }

    /**
     * 注册IFAA认证方法
     */
    public void registerBiometric(final Context context, final User user, final String cert, final IfaaRegListener registeCallback) {
        // Registration runs in three steps: fingerprint authentication, then server registration
        // with the auth result, then setting the no-password login switch to 1. A failure at any
        // step reports onError and stops the chain.
        CommonCertUtils.authenticate(context, user.phoneNumber, user.entpriseName, user.identityType, new IfaaAuthListener() {

            @Override
            public void onStatus(AuthStatusCode authStatus) {
                registeCallback.onStatus(authStatus);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(String authResult) {
                // onStart is signalled only after fingerprint authentication succeeds, before the
                // network registration begins.
                registeCallback.onStart();
                CersManager.getInstance().registeBiologyAuth(
                        user.phoneNumber,
                        cert, authResult, ApiManage.getInstance().getNoPwdAuthUrl(),
                        new CersManager.HttpsCallbackStringListener() {
                            @Override
                            public void onFinish(String registeResult) {
                                // The result is compared as text with SUCCESS_CODE, so any other
                                // string, including null, is passed to onError unchanged.
                                if (!((CersManager.SUCCESS_CODE + "").equals(registeResult))) {
                                    registeCallback.onError(registeResult);
                                    return;
                                }
                                ApiManage.getInstance().updateNoPwdLoginSwitch(1, new RxResultListener<Object>() {
                                    @Override
                                    public void onFail(String code, String msg) {
                                        registeCallback.onError(msg);
                                    }

                                    @Override
                                    public void onSuccess(String s, String msg, Object entity) {
                                        registeCallback.onSuccess();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // getMessage may return null, so onError can receive null
                                        // here.
                                        registeCallback.onError(throwable.getMessage());
                                    }
                                });

                            }
                        });
            }

            @Override
            public void onError(String errorCode, String errorDetail) {
                switch (errorCode) {
                    case "14"://认证失败
                        registeCallback.onError("验证指纹失败，请重试");
                        break;
                    case "12"://取消
                        registeCallback.onCancel();
                        break;
                    case "16":
                        registeCallback.onError("开启免密认证需要验证指纹，请重试");
                        break;
                    default:
                        // The format arguments are the detail first, then the code.
                        registeCallback.onError(context.getString(R.string.ifaa_reg_error, errorDetail, errorCode));
                        break;
                }
            }
        });
    }

    /**
     * This reverses registerBiometric: the server record is removed first, then the no-password
     * login switch is set to 2. The switch is updated only when removal returns SUCCESS_CODE.
     */
    public void unregisterBiometric(final User user, final IfaaStringListener listener) {
        CersManager.getInstance().unregisteBiologyAuth(
                user.phoneNumber,
                new CersManager.HttpsCallbackStringListener() {
                    @Override
                    public void onFinish(String registeResult) {
                        if (!((CersManager.SUCCESS_CODE + "").equals(registeResult))) {
                            listener.onError(registeResult);
                            return;
                        }
                        ApiManage.getInstance().updateNoPwdLoginSwitch(2, new RxResultListener<Object>() {
                            @Override
                            public void onFail(String code, String msg) {
                                listener.onError(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                listener.onError(e.getMessage());
                            }

                            @Override
                            public void onSuccess(String code, String msg, Object o) {
                                listener.onFinish(msg);
                            }
                        });
                    }
                });
    }


    /**
     * onError receives the IFAA result code as a string. registerBiometric maps "14", "12" and
     * "16" to specific messages.
     */
    public interface IfaaAuthListener {
        void onStatus(AuthStatusCode authStatus);

        void onStart();

        void onFinish(String authResult);

        void onError(String errorCode, String errorDetail);

    }

    public interface IfaaCheckListener {
        void onEnabled();

        void onDisabled();

        void onError(String tip);
    }

    public interface IfaaCheckCodeListener {
        void onSuccess();

        void onCancel();

        void onError(int i, String msg);
    }

    public interface IfaaStringListener {
        void onFinish(String t);

        void onError(String msg);
    }

    /**
     * registerBiometric ends with exactly one of onSuccess, onCancel or onError. onStatus may
     * arrive several times before that.
     */
    public interface IfaaRegListener {

        void onStatus(AuthStatusCode authStatus);

        void onStart();

        void onSuccess();

        void onCancel();

        void onError(String msg);

    }

}
