/*
 * Runs one IFAA authentication round with the authenticator held by IFAABaseInfo. checkSupport
 * checks device support, enrolment, camera permission for face, the stored token and the device
 * id, then returns an AUTH_INIT request JSON. handleServerResponse decodes the server's reply and
 * submits it to the authenticator, with this object as the AuthenticatorCallback. onStatus and
 * onResult turn the authenticator's codes into AuthStatusCode updates, optional default-UI
 * activity launches and a final IFAAResult. The ifaaToken loaded by checkSupport and the callback
 * stored by handleServerResponse are both used later by onResult, so checkSupport and
 * handleServerResponse must run first.
 */
package com.valmeza.ifaa.auth;

import android.Manifest;
import android.os.Build;
import android.util.Base64;

import com.valmeza.core.permission.PermissionUtil;
import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.activity.FaceAuthActivity;
import com.valmeza.ifaa.activity.FingerPrintAuthActivity;
import com.valmeza.ifaa.bean.IFAARequest;
import com.valmeza.ifaa.bean.IFAAResponse;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;

/**
 * 处理tee返回结果
 */
public class IfaaAuthHandler  implements AuthenticatorCallback {

    /**
     * Stays null if the constructor gets a null argument; every other method dereferences it
     * without a check.
     */
    private IFAABaseInfo baseInfo = null;

    /**
     * Holds the persisted token and flags; it is created only when the constructor gets a non-null
     * baseInfo.
     */
    private IfaaSharedPreferences prefs = null;

    /**
     * Set only by handleServerResponse; onStatus and most branches of onResult call it directly,
     * so they rely on that call having happened first.
     */
    private IFAACallback callback = null;

    /**
     * Loaded by checkSupport; it is copied into the AUTH request on success and becomes the result
     * message for failure code 407.
     */
    private String ifaaToken=null;

    /**
     * Picks how a successful AUTH request is encoded in onResult; a value other than the three
     * handled there yields no result for the callback.
     */
    private Common.IFAAProcess processType;

    /**
     * Incremented for each no-match status (103) and reset to 0 whenever handleServerResponse
     * submits a new message.
     */
    private int noMatchCount=0;
    /**
     * Decoded server message kept so that startAuthentication can submit it again; it is null
     * until handleServerResponse has decoded a non-empty message.
     */
    private String authMessage;

    /**
     * SDK返回的认证密文
     */
    private String responseData;

    /**
     * IFAA认证完成后是否立马发送通知关闭ui
     */
    private boolean completeOnResult=false;

    /**
     * On a null argument it only logs and returns, leaving baseInfo and prefs null.
     */
    public IfaaAuthHandler(IFAABaseInfo ifaaBaseInfo){
        if(StringUtil.isNull(ifaaBaseInfo)){
            MyLog.error("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        baseInfo=ifaaBaseInfo;
        prefs=new IfaaSharedPreferences(baseInfo);
    }

    /**
     * 通知业务关闭ui
     */
    public void sendStatusComplete(){
        // Reports RESULT_COMPLETED to the callback when one is set, then, if the default UI is on,
        // passes the same status to the fingerprint or face activity according to the auth type.
        MyLog.debug("sendAuthStatusCodeComplete");
        AuthStatusCode complete=AuthStatusCode.RESULT_COMPLETED;
        if(callback!=null){
            callback.onStatus(complete);
        }
        if(baseInfo.getUsingDefaultAuthUI()) {
            if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                FingerPrintAuthActivity.startAuth(baseInfo,complete, false);
            } else {
                FaceAuthActivity.startAuth(false,null,this,baseInfo, complete, callback);
            }
        }
    }

    public void setProcessType(Common.IFAAProcess processType) {
        this.processType = processType;
    }

    /**
     * 开始认证
     */
    public void startAuthentication(){
        // Uses the same constructor arguments as handleServerResponse, but sets no user id or
        // transaction type on the message.
        AuthenticatorMessage message=new AuthenticatorMessage(3, 2);
        message.setData(authMessage);

        baseInfo.getAuthenticator().process(message, this);
    }

    @Override
    public void onResult(AuthenticatorResponse authenticatorResponse) {
        // Maps the authenticator's final result code: 100 gives "0", 103 gives "14", 102 gives
        // "12" or "16", 129 gives "15", 113 gives "13", 405 keeps "17", and any other code gives
        // "17" or "18" and clears the stored token.
        MyLog.debug("认证 AUTH Result : " + authenticatorResponse.getResult());

        // When set, completion is sent here before the result is mapped, instead of by the
        // sendStatusComplete calls below.
        if (completeOnResult) {
            sendStatusComplete();
        }

        // "17" is the default code, kept by 405 and by most unlisted results.
        String errorMsg = null;
        String errorCode = "17";
        IFAAResult ifaaResult = null;
        if(authenticatorResponse.getResult() == 100){
            MyLog.info("认证成功！！！");
            errorCode = "0";
        }else if(authenticatorResponse.getResult() == 103) {
            AuthStatusCode systemValidateFail = AuthStatusCode.RESULT_FAIL;
            // A failed system check (103) reports RESULT_FAIL and, with the default UI, shows that
            // status on the matching activity.
            IFAACallback ifaaCallback = callback;
            ifaaCallback.onStatus(systemValidateFail);

            if (baseInfo.getUsingDefaultAuthUI()) {
                if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                    FingerPrintAuthActivity.startAuth(baseInfo, systemValidateFail, false);
                } else {
                    FaceAuthActivity.startAuth(false,null, this, baseInfo, systemValidateFail, ifaaCallback);
                }
            }
            errorCode = "14";
            errorMsg = "系统验证失败";
        } else if (authenticatorResponse.getResult() == 102) {
            AuthStatusCode status = AuthStatusCode.RESULT_CANCELED;
            // The fallback path needs the default UI, fingerprint, and isFallbackClicked() true; it then
            // calls setFallbackClicked(false). Every other cancel reports RESULT_CANCELED with code "12".
            if (baseInfo.getUsingDefaultAuthUI() && IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType() &&  FingerPrintAuthActivity.isFallbackClicked()) {
                status = AuthStatusCode.RESULT_FALLBACK;
                FingerPrintAuthActivity.setFallbackClicked(false);
                errorCode = "16";
                errorMsg = "本地认证操作已被取消并跳转到其他操作";
            }else{
                errorCode = "12";
                errorMsg = "本地认证操作已被取消";
            }
            callback.onStatus(status);
        } else if (authenticatorResponse.getResult() == 129) {
            // The lockout message is set only when the default UI is on, so without it errorMsg
            // stays null.
            AuthStatusCode lockout = AuthStatusCode.RESULT_SYSTEMBLOCK;
            callback.onStatus(lockout);
            if (baseInfo.getUsingDefaultAuthUI()) {
                if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                    FingerPrintAuthActivity.startAuth(baseInfo,lockout, false);
                    errorMsg = "连续多次校验失败，指纹校验被暂时锁定";
                } else { // 人脸操作失败接口
                    FaceAuthActivity.startAuth(false,null, this, baseInfo, lockout, callback);
                    errorMsg = "连续多次校验失败，人脸校验被暂时锁定";
                }
            }
            errorCode = "15";
        } else if (authenticatorResponse.getResult() == 113) {
            // 认证超时
            AuthStatusCode timeout = AuthStatusCode.RESULT_TIMEOUT;
            callback.onStatus(timeout);
            // A timeout only updates the fingerprint activity; with face auth, only the callback
            // is told.
            if (baseInfo.getUsingDefaultAuthUI()) {
                if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                    // 指纹操作超时接口
                    FingerPrintAuthActivity.startAuth(baseInfo,timeout, false);
                }
            }
            errorCode = "13";
            errorMsg = "认证超时";
        }else if(authenticatorResponse.getResult() == 405){
            MyLog.error("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
            errorMsg = "TEE调用返回空";
        } else {
            // tee_unavailable, no support, or other errors
            prefs.saveIfaa("FLAG_TEE_UNAVAILABLE");
            errorMsg="错误 : TEE 认证失败. 错误信息为 " + authenticatorResponse.getErrorMessage();
            // For a specific device brand that reports NOT_SUPPORT_ERROR_TYPE, the code becomes
            // "18" with an upgrade hint; an uninitialized error only changes the message.
            if (authenticatorResponse.getErrorMessage() != null && authenticatorResponse.getErrorMessage().contains("NOT_SUPPORT_ERROR_TYPE")
                    && "Xiaomi".equalsIgnoreCase(Build.BRAND)) {
                errorCode = "18";
                errorMsg = "错误 : 手机系统问题, 请升级系统版本";
            }else if (authenticatorResponse.getErrorMessage() != null && authenticatorResponse.getErrorMessage().contains("IFAA_ERR_UN_INITIALIZED")) {
                errorMsg="错误 : 本地尚未注册";
            }

            prefs.saveIfaaToken(null);
        }

        IFAARequest ifaaRequest = null;
        String ifaaRequestJson=null;

        // On failure, completion is sent here unless it was already sent at the top. Only
        // fingerprint auth builds a result, so a face failure reaches the callback only through
        // onStatus. For example, fingerprint with code 407 gives IFAAResult("11", ifaaToken).
        if (authenticatorResponse.getResult() != 100) {
            MyLog.error("认证失败 " + authenticatorResponse.getResult() + " ：" + errorMsg);
            if (!completeOnResult) {
                sendStatusComplete();
            }

            if(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()){
                if (authenticatorResponse.getResult() == 407) {
                    ifaaResult = new IFAAResult("11", this.ifaaToken);
                } else {
                    ifaaResult = new IFAAResult(errorCode, errorMsg);
                }
            }
        } else {

            /**
             * 得到服务器要求上传的信息，进行下一步认证
             */
            ifaaRequest = new IFAARequest();

            // Mirrors the AUTH_INIT request from checkSupport, but the action is AUTH and ifaaMsg
            // carries the authenticator's returned data.
            ifaaRequest.setVer(baseInfo.getRequestVersion());
            ifaaRequest.setAction("AUTH");
            ifaaRequest.setTransId(baseInfo.getTransactionID());
            ifaaRequest.setTransPayload(baseInfo.getTransactionPayload());
            ifaaRequest.setTransType(baseInfo.getTransactionType());
            ifaaRequest.setUserId(baseInfo.getUserID());
            ifaaRequest.setPackageId("com.valmeza.ifaa");
            ifaaRequest.setPlatform("1");
            ifaaRequest.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
            ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
            ifaaRequest.setToken(this.ifaaToken);

            // Bio info is added only on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                ifaaRequest.setBioInfo(IFAAManager.getLocalFpSetId(baseInfo.getContext()));
            }
            ifaaRequest.setIfaaVer(baseInfo.getIfaaVersion());

            responseData=authenticatorResponse.getData();
            MyLog.info("responseData = "+ responseData);
            // NO_WRAP keeps the Base64 on one line; getBytes uses the platform default charset.
            ifaaRequest.setIfaaMsg(Base64.encodeToString(responseData.getBytes(), Base64.NO_WRAP));

            /**
             * 要上传给服务器的信息
             */
            if (processType == Common.IFAAProcess.IFAA_SIMPLE|| processType==Common.IFAAProcess.IFAA_SMS) {
                ifaaRequestJson = ifaaRequest.toJsonAes();
                ifaaResult = new IFAAResult("0", ifaaRequestJson);
            } else if (processType == Common.IFAAProcess.IFAA_MNO_SDK) {
                ifaaRequestJson = ifaaRequest.toJson();
                ifaaResult = new IFAAResult("0", Base64.encodeToString(ifaaRequestJson.getBytes(), Base64.DEFAULT));
            }

            MyLog.info("认证响应 ifaaRequestJson is : \n" + ifaaRequestJson);

            // Completion is sent before callback.onResult, so UI status updates come before the
            // result is delivered.
            if (!completeOnResult) {
                sendStatusComplete();
            }
        }

        if (ifaaResult != null) {
            callback.onResult(ifaaResult);
        }
    }

    @Override
    public void onStatus(int status) {

        MyLog.debug("认证 status : " + status);

        AuthStatusCode statusCode=null;

        if (status == 1) {
            statusCode = AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        } else if (status == 2) {
            statusCode = AuthStatusCode.STATUS_INPUTTING;
        } else if (status == 103) {
            statusCode = AuthStatusCode.STATUS_NO_MATCH;
            noMatchCount++;

        } else if (status == 100) {
            statusCode = AuthStatusCode.RESULT_SUCCESS;
        } else if (status == 113) {
            statusCode = AuthStatusCode.RESULT_TIMEOUT;
        } else {
            MyLog.error("未知状态码 ： " + status);
            return;
        }

        // Each mapped status goes to the callback first and then, with the default UI, to the
        // activity for the current auth type.
        callback.onStatus(statusCode);

        if(baseInfo.getUsingDefaultAuthUI()) {
            if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                FingerPrintAuthActivity.startAuth(baseInfo, statusCode, false);
            } else {
                FaceAuthActivity.startAuth(false,null, this, baseInfo, statusCode, callback);
            }
        }
    }

    /**
     * When true, onResult sends completion before mapping the result instead of after it.
     */
    public void setCompleteOnResult(boolean completeOnResult) {
        this.completeOnResult = completeOnResult;
    }



    /**
     * Checks run in a fixed order and the first failure returns at once: "1" not supported, "4"
     * nothing enrolled, "19" missing camera permission for face, "5" no stored token, "17" no
     * device id. For example, face auth without CAMERA returns "19" before the token is read. On
     * success it returns "0" with the request JSON.
     */
    public IFAAResult checkSupport(){

        MyLog.debug("开始检查是否支持IFAA");

        if (!baseInfo.getAuthenticator().isSupported()) {
            MyLog.error("当前系统不支持IFAA");
            return new IFAAResult("1","当前系统不支持IFAA");
        }

        MyLog.debug("开始检查当前系统是否有录入指纹/人脸");

        if (!baseInfo.getAuthenticator().hasEnrolled()) {
            /**
             * 检查是否录入指纹
             */
            MyLog.error("此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
            return new IFAAResult("4","此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
        }

        if (IFAAAuthTypeEnum.AUTHTYPE_FACE == baseInfo.getAuthType()) {
            MyLog.debug("当前认证类型为人脸，检查该应用是否有相机权限");
            if (!PermissionUtil.checkPermission(baseInfo.getContext().getApplicationContext(), Manifest.permission.CAMERA)) {
                return new IFAAResult("19","尚未获得 " + Manifest.permission.CAMERA + " 权限");
            }
        }

        // Caching the token here is what lets onResult place it in the AUTH request and the 407
        // result.
        this.ifaaToken=prefs.getIfaaToken();
        if(StringUtil.isBlank(this.ifaaToken)){
            MyLog.error("本地为未注册状态");
            return new IFAAResult("5","本地为未注册状态");
        }

        if (StringUtil.isBlank(baseInfo.getAuthenticator().getDeviceId())) {
            MyLog.error("TEE 错误:deviceId == null");
            return new IFAAResult("17","TEE 错误:deviceId == null");
        }

        /**
         * 生成IFAA协议
         */
        IFAARequest ifaaRequest=new IFAARequest();
        ifaaRequest.setVer(baseInfo.getRequestVersion());
        ifaaRequest.setAction("AUTH_INIT");
        ifaaRequest.setTransId(baseInfo.getTransactionID());
        ifaaRequest.setTransPayload(baseInfo.getTransactionPayload());
        ifaaRequest.setTransType(baseInfo.getTransactionType());
        ifaaRequest.setUserId(baseInfo.getUserID());
        ifaaRequest.setPackageId("com.valmeza.ifaa");
        ifaaRequest.setPlatform("1");
        ifaaRequest.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
        ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
        ifaaRequest.setToken(this.ifaaToken);
        ifaaRequest.setIfaaVer(baseInfo.getIfaaVersion());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ifaaRequest.setBioInfo(IFAAManager.getLocalFpSetId(baseInfo.getContext()));
        }

        // Gets the authenticator's init data with a null second argument and sends it
        // Base64-encoded as ifaaMsg.
        String authData = AuthenticatorManager.getAuthData(baseInfo.getContext(), null);
        ifaaRequest.setIfaaMsg(Base64.encodeToString(authData.getBytes(), Base64.NO_WRAP));

        // AUTH_INIT is always plain JSON, whatever processType is set.
        String ifaaRequestJson=ifaaRequest.toJson();
        MyLog.debug("认证请求 ifaaRequestJson is : \n"+ifaaRequestJson);

        return new IFAAResult("0",ifaaRequestJson);
    }


    /**
     * 根据服务器返回的认证数据，启动一次认证
     * @param serverRespMsg 服务器返回的认证数据
     */
    public void handleServerResponse(String serverRespMsg,IFAACallback callback) {

        // Stored before validation so that both the error results below and the later
        // authenticator callbacks use this callback.
        this.callback = callback;

        MyLog.debug(" 服务器返回数据 ： "+serverRespMsg);

        IFAAResult ifaaResult=null;

        // Each validation failure yields code "9" and ends the call without contacting the
        // authenticator: blank input, unparsable JSON, a code other than "0000", a null msg, or a
        // msg that decodes to an empty string.
        if(StringUtil.isBlank(serverRespMsg)){
            String str="返回数据 serverMsg 为空";
            MyLog.error(str);
            ifaaResult=new IFAAResult("9",str);
        }else{

            /**
             * 根据IFAA协议解析服务器返回json数据
             */
            IFAAResponse ifaaResponse=IFAAResponse.fromJson(serverRespMsg);
            if(StringUtil.isNull(ifaaResponse)){
                String str="ifaaResponse == null ";
                MyLog.error(str);
                ifaaResult=new IFAAResult("9",str);
            }else{

                MyLog.debug("ifaa.code = "+ifaaResponse.getCode());
                if(!"0000".equals(ifaaResponse.getCode())){

                    String str=ifaaResponse.getMsg();
                    MyLog.error("服务器错误 ： "+str);
                    ifaaResult=new IFAAResult("9",str);
                }else{
                    String ifaaMessageBase64=ifaaResponse.getMsg();
                    MyLog.debug("ifaaMessageBase64 = "+ifaaMessageBase64);

                    if(ifaaMessageBase64==null){
                        String str="ifaaMessageBase64 == null ";
                        MyLog.error(str);
                        ifaaResult=new IFAAResult("9",str);
                    }else{

                        // The msg is Base64-decoded with NO_WRAP into a default-charset String;
                        // for example, a msg of "" decodes to "" and gives "9".
                        String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, Base64.NO_WRAP));

                        MyLog.debug("ifaaMessage : " + ifaaMessage);

                        if ("".equals(ifaaMessage)) {
                            String str = "ifaaMessage == null ";
                            MyLog.error(str);
                            ifaaResult = new IFAAResult("9", str);
                        } else {
                            // Kept so that startAuthentication can resubmit the same decrypted
                            // payload.
                            authMessage =ifaaMessage; // IFAA协议中msg内容, 给tee解密

                            AuthenticatorMessage authenticatorMessage = new AuthenticatorMessage(3, 2);
                            authenticatorMessage.setData(ifaaMessage);
                            authenticatorMessage.setUserId(baseInfo.getUserID());
                            authenticatorMessage.setTransType(baseInfo.getTransactionType());
                            // The authenticator answers through onStatus and onResult on this
                            // object.
                            baseInfo.getAuthenticator().process(authenticatorMessage, this);
                            noMatchCount =0;
                        }
                    }
                }
            }

        }

        // A result is delivered here only on a validation failure; success is reported later
        // through onResult.
        if(ifaaResult!=null){
            callback.onResult(ifaaResult);
        }
    }
}
