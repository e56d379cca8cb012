/*
 * Acts as the public entry point for IFAA biometric checks and for the silent authentication flow.
 * Static helpers ask AuthenticatorManager and the framework IFAA manager which biometric types are
 * supported or enrolled, and cancel or open system enrollment by creating a fresh authenticator
 * for the given type. sAuth runs a registration step through an IfaaFlowController, posts the
 * resulting message Base64-encoded to the server, and passes the reply to handleResponse, whose
 * callback can restart sAuth when the stored TEE flag changes. The controller, the last base info
 * and the last callback are static, so a constructor call or an sAuth run replaces the controller
 * that the instance methods ifaaAuth and ifaaAuthInit use.
 */
package com.valmeza.ifaa;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.auth.IfaaFlowController;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.HttpClient;
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAFwFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class IFAAManager {
    /**
     * Set to true by IFAAInit once aidlInit has returned.
     */
    public static boolean isInit = false;
    /**
     * Set to true by sAuth.
     */
    public static boolean isSimpleIFAA = false;
    /**
     * Defaults to 3; setAuthNumber only accepts values from 1 to 5.
     */
    private static int authNumber = 3;

    /**
     * One controller shared by all instances; the latest constructor call or sAuth run replaces
     * it.
     */
    private static IfaaFlowController etasManager;

    /**
     * Remembered so that a later sAuth call with a null base info or callback reuses the previous
     * one.
     */
    private static IFAABaseInfo lastBaseInfo;
    private static IFAACallback lastCallback;
    private IFAABaseInfo ifaaBaseInfo;

    public IFAAManager(IFAABaseInfo ifaaBaseInfo) {
        this.ifaaBaseInfo = ifaaBaseInfo;

        // Overwrites the static controller, so any earlier IFAAManager instance now drives this
        // one's base info as well.
        etasManager = new IfaaFlowController(ifaaBaseInfo);
    }

    /**
     * 初始化IFAA
     *
     */
    public static void IFAAInit(Context context) {
        MyLog.init(context);
        MyLog.debug(">>>>>>>静默初始化IFAAInit");
        AuthenticatorManager.aidlInit(context);
        // Set only after aidlInit returns, so a caller on another thread can still see false while
        // initialization is running.
        isInit = true;
    }

    /**
     * 获取设置认证次数
     */
    public static int getAuthNumber() {
        return authNumber;
    }

    /**
     * 获取本地指纹唯一指纹ID号
     *
     * @return 如果未采集指纹，返回"0"
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String getLocalFpSetId(Context context) {
        // With no fingerprint enrolled the method returns "0" at once and never touches
        // FingerprintManager.
        if (! hasEnrolled(context)) {
            MyLog.error("系统没有录入指纹！！");
            return "0";
        }
        long uniqueId = 0;
        android.hardware.fingerprint.FingerprintManager fpManager = context.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        Class cla = fpManager.getClass();
        Method method = null;

        try {
            // getAuthenticatorId is looked up by reflection; any exception is logged and uniqueId
            // stays 0, so the result is then "0" as well.
            method = cla.getDeclaredMethod("getAuthenticatorId");
            uniqueId = (Long) method.invoke(fpManager);
        } catch (Exception e) {
            MyLog.error("getLocalFpSetId error: " + e.getMessage());

        }
        return String.valueOf(uniqueId);
    }

    /**
     * 获取支持的认证类型
     *
     * @return supported types list of IFAAAuthTypeEnum
     */
    public static List<IFAAAuthTypeEnum> getSupportBIOTypes(Context context) {
        List<IFAAAuthTypeEnum> supportTypes = new ArrayList<>();
        // A null context yields an empty list.
        if (context == null) {
            MyLog.error("参数错误，context == null");
        } else {
            try {
                org.ifaa.android.manager.IFAAManager ifaaManager = IFAAFwFactory.getIFAAManager(context);
                if (ifaaManager != null) {
                    // types is a bit mask, and each enum value is tested with AND; if it held
                    // exactly the fingerprint and face bits, the list would be [fingerprint,
                    // face], always in the order checked below.
                    int types = ifaaManager.getSupportBIOTypes(context);
                    IFAAAuthTypeEnum fingerprint = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
                    IFAAAuthTypeEnum iris = IFAAAuthTypeEnum.AUTHTYPE_IRIS;
                    IFAAAuthTypeEnum face = IFAAAuthTypeEnum.AUTHTYPE_FACE;
                    IFAAAuthTypeEnum hardwareIc = IFAAAuthTypeEnum.AUTHTYPE_HARDWARE_IC;
                    IFAAAuthTypeEnum inScreenFinger = IFAAAuthTypeEnum.AUTHTYPE_IN_SCREEN_FINGERPRINT;
                    if ((types & fingerprint.getValue()) != 0) {
                        supportTypes.add(fingerprint);
                    }
                    if ((types & iris.getValue()) != 0) {
                        supportTypes.add(iris);
                    }
                    if ((types & face.getValue()) != 0) {
                        supportTypes.add(face);
                    }
                    if ((types & hardwareIc.getValue()) != 0) {
                        supportTypes.add(hardwareIc);
                    }
                    if((types&inScreenFinger.getValue())!=0){supportTypes.add(inScreenFinger);
                    }
                }
            } catch (Exception e) {
                // A failure is only logged; the types already added stay, and the fingerprint
                // check below still runs.
                MyLog.error(e.getMessage());
            }

            // 回退到系统指纹管理器判断指纹支持
            IFAAAuthTypeEnum fingerprint = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
            // Fingerprint is added here only when still missing, the API level is at least M,
            // USE_FINGERPRINT is granted, the hardware is detected and isSupportIFAA(context, 1)
            // agrees.
            if (!supportTypes.contains(fingerprint)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (IfaaCommonUtils.checkPermission(context, "android.permission.USE_FINGERPRINT")) {
                        FingerprintManager fpm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                        if (null != fpm && fpm.isHardwareDetected() && AuthenticatorManager.isSupportIFAA(context, 1))
                            supportTypes.add(fingerprint);
                    } else {
                        MyLog.warn("Must have android.permission.USE_FINGERPRINT permission.");
                    }
                }
            }
        }
        return supportTypes;
    }

    /**
     * 判断是否已录入,默认指纹
     */
    public static boolean hasEnrolled(Context context) {
        // Builds a new fingerprint authenticator on each call; a null one counts as not enrolled.
        com.zenletra.sdk.auth.IAuthenticator authuhn = AuthenticatorManager.create(context, IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT.getValue(), IfaaCommonUtils.getPackageName(context));
        if (null != authuhn) {
            return authuhn.hasEnrolled();
        } else {
            return false;
        }
    }

    /**
     * 判断是否已录入
     */
    public static boolean hasEnrolled(Context context, IFAAAuthTypeEnum type) {
        com.zenletra.sdk.auth.IAuthenticator authuhn = AuthenticatorManager.create(context,
                type.getValue(), IfaaCommonUtils.getPackageName(context));
        if (null != authuhn) {
            return authuhn.hasEnrolled();
        } else {
            return false;
        }
    }

    public static void ifaaCancel(Context context, IFAAAuthTypeEnum authTypeEnum) {
        // Cancels through a newly created authenticator for the type, built on the application
        // context.
        IAuthenticator authuhn = AuthenticatorManager.create(context.getApplicationContext(), authTypeEnum.getValue(), IfaaCommonUtils.getPackageName(context));
        if (null != authuhn) {
            authuhn.cancel();
        }
    }

    /**
     * 判断指定认证方式类型是否支持
     */
    public static boolean isSupportIFAA(Context context, IFAAAuthTypeEnum type) {

        boolean isSupport = false;
        // A null context yields false without asking the SDK.
        if (context == null) {
            MyLog.error("参数错误，context == null");
        } else {
            isSupport = AuthenticatorManager.isSupportIFAA(context, type.getValue());
        }
        return isSupport;
    }

    /**
     * 静默认证 input high-level api
     */
    public static void sAuth(IFAABaseInfo ifaaBaseInfo, IFAACallback ifaaCallback) {
        // A null argument falls back to the one from the previous call, and a non-null one is
        // remembered for later calls; the callback is handled the same way below.
        if (ifaaBaseInfo == null) {
            ifaaBaseInfo = lastBaseInfo;
        } else {
            lastBaseInfo = ifaaBaseInfo;
        }
        if (ifaaCallback == null) {
            ifaaCallback = lastCallback;
        } else {
            lastCallback = ifaaCallback;
        }

        isSimpleIFAA = true;
        // Resets the shared log so that getLastAuthLog afterwards reports only this run.
        MyLog.lastAuthLogInit();
        //检查环境
        etasManager = new IfaaFlowController(ifaaBaseInfo);
        etasManager.setProcess(Common.IFAAProcess.IFAA_SIMPLE);
        IFAAResult result = etasManager.register();
        String code = result.getCode();
        String msg = result.getMsg();
        // Registration runs synchronously; any code other than "0" goes straight to the callback
        // and nothing is sent to the server.
        if(!code.equals("0")){
            ifaaCallback.onResult(result);
        }else{
            //获取服务端信息验证
            MyLog.debug(">>>>ifaa请求报文:" + msg);
            HttpClient httpClient = new HttpClient(Common.IFAAProcess.IFAA_SIMPLE);
            // Encodes the message's bytes in the platform default charset; Base64.DEFAULT wraps
            // the output with line breaks.
            String msg64 = Base64.encodeToString(msg.getBytes(), Base64.DEFAULT);
            // Sent as the form field "ifaaMsg"; a null reply means the request failed and produces
            // result code "20".
            String serverMsg = httpClient.postFormAction(new FormBody.Builder().add("ifaaMsg", msg64).build(), HttpClient.AliPostAction.SIMPLE_IFAA_INIT);
            MyLog.debug(">>>>ifaa请求响应:" +serverMsg);
            if(serverMsg == null) {
                ifaaCallback.onResult(new IFAAResult("20", "网络请求失败"));
            }else {
                IfaaSharedPreferences prefs = new IfaaSharedPreferences(ifaaBaseInfo);
                // The flag is read before the response is handled and read again in the callback,
                // so a change made while handling the reply can be detected.
                boolean wasTeeUnavailable = prefs.getIfaa().equals("FLAG_TEE_UNAVAILABLE");
                // Final copies let the anonymous callback reach this call's base info and
                // callback.
                final IFAABaseInfo authBaseInfo = ifaaBaseInfo;
                final IFAACallback authCallback = ifaaCallback;
                etasManager.handleResponse(serverMsg, new IFAACallback() {
                    @Override
                    public void onResult(IFAAResult ifaaResult) {
                        boolean isTeeUnavailable = prefs.getIfaa().equals("FLAG_TEE_UNAVAILABLE");
                        MyLog.info(wasTeeUnavailable + " -> nextRunningIntee : " + isTeeUnavailable);
                        // 运行环境发生切换时清除令牌并重新认证
                        if (wasTeeUnavailable && !isTeeUnavailable) {
                            MyLog.info("切换环境：" + prefs.getIfaaToken());
                            prefs.saveIfaaToken(null);
                            sAuth(authBaseInfo, authCallback);
                        } else {
                            // Goes to the callback of the sAuth call that sent this request.
                            authCallback.onResult(ifaaResult);
                        }
                    }

                    @Override
                    public void onStatus(AuthStatusCode code) {
                        MyLog.info("执行回调 : " + code.name());
                        // Status updates are logged and passed through unchanged.
                        authCallback.onStatus(code);
                    }
                });
            }
        }

    }

    /**
     * 设置认证次数
     */
    public static void setAuthNumber(int number) {
        // Accepts 1 to 5; for example 6 is logged as an error and authNumber keeps its old value.
        if (0 < number && 6 > number) {
            authNumber = number;
        } else {
            MyLog.error("设置认证次数必须大于0小于6");
        }
    }

    /**
     * 打开系统录入管理界面
     */
    public static void startSystemEnrollManger(Context context, IFAAAuthTypeEnum type) {
        // A null authenticator for the type means the type is unsupported, so only an error is
        // logged.
        IAuthenticator authuhn = AuthenticatorManager.create(context.getApplicationContext(), type.getValue(), IfaaCommonUtils.getPackageName(context));
        if (null != authuhn) {
            authuhn.startSystemEnrollManger();
        } else {
            MyLog.error("不支持的认证类型: " + type);
        }
    }

    /**
     * Builds a base info with the given type and default UI titles and delegates to the main
     * sAuth, which also stores it as the last base info.
     */
    public static void sAuth(Context context, IFAAAuthTypeEnum authType, String fpTitle, String fpFallBackTitle, IFAACallback ifaaCallback) {
        IFAABaseInfo ifaaBaseInfo = new IFAABaseInfo(context);
        ifaaBaseInfo.setAuthType(authType);
        ifaaBaseInfo.usingDefaultAuthUI(fpTitle, fpFallBackTitle);
        IFAAManager.sAuth(ifaaBaseInfo, ifaaCallback);
    }

    /**
     * 主API验证
     */
    public void ifaaAuth(String msg, IFAACallback ifaaCallback) {
        //生物识别
        etasManager.setProcess(Common.IFAAProcess.IFAA_MNO_SDK);
        // Uses the static controller, which a later constructor call or sAuth run may already have
        // replaced.
        etasManager.handleResponse(msg, ifaaCallback);
    }

    /**
     * 主API注册
     */
    public IFAAResult ifaaAuthInit() {
        etasManager.setProcess(Common.IFAAProcess.IFAA_MNO_SDK);
        // Registers under the MNO process and returns the result without any network request;
        // ifaaAuth later passes a message to the same controller's handleResponse.
        IFAAResult returnResult = etasManager.register();

        return returnResult;
    }

    /**
     * 获取SDK版本号
     */
    public static String getVersion() {
        // Fixed version string returned as is.
        return "[1.4.6.release] [release]";
    }
}
