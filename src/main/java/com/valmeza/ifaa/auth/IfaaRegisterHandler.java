/*
 * Runs the registration flow for fingerprint or face authentication against a local authenticator
 * and turns its outcome into IFAAResult values for an IFAACallback. buildRequest gives the caller
 * an initial request carrying device and auth data. handleServerResponse takes the server's reply,
 * checks its code, Base64-decodes the payload and passes it to the authenticator with this handler
 * as the callback. The authenticator then reports progress through onStatus and the outcome
 * through onResult. onResult maps the result code to a status, an error code and an optional
 * default UI screen, or builds the final registration request.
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
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.AuthenticatorFactory;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.util.StringUtils;

public class IfaaRegisterHandler implements AuthenticatorCallback
{

    /**
     * Decoded server payload kept by handleServerResponse so that sendAuthMessage can pass the
     * same data to the authenticator again.
     */
    private String ifaaMessage;

    /**
     * Selects how onResult encodes a successful registration request; if it is left null, a
     * successful result produces no IFAAResult.
     */
    private Common.IFAAProcess process = null;
    private IFAABaseInfo baseInfo = null;
    /**
     * Assigned only in handleServerResponse, so onStatus and onResult rely on that method having
     * run first.
     */
    private IFAACallback callback = null;
    /**
     * Points at this instance and is handed to the authenticator in handleServerResponse, so both
     * callback routes reach the same handler.
     */
    private IfaaRegisterHandler selfRef = null;

    /**
     * Decides whether onResult sends the completion status at its start or only in the non-100
     * block near its end; either way it is sent at most once per call.
     */
    private boolean completeOnResult = false;

    /**
     * When the argument is null the constructor logs and returns early, leaving baseInfo and
     * selfRef null.
     */
    public IfaaRegisterHandler(IFAABaseInfo ifaaBaseInfo)
    {
        if (StringUtil.isNull(ifaaBaseInfo))
        {
            MyLog.error("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        baseInfo = ifaaBaseInfo;
        selfRef = this;
    }

    public void setProcess(Common.IFAAProcess process)
    {
        this.process = process;
    }

    /**
     * Tells the callback the flow has ended, then, when the default UI is on, passes the same
     * completed status to the fingerprint or face screen that matches the auth type.
     */
    public void sendAuthStatusCodeComplete()
    {
        MyLog.debug("sendAuthStatusCodeComplete");
        AuthStatusCode statusCode = AuthStatusCode.RESULT_COMPLETED;
        if (callback != null)
        {
            callback.onStatus(statusCode);
        }
        if (baseInfo.getUsingDefaultAuthUI())
        {
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
            {
                FingerPrintAuthActivity.startAuth(baseInfo, statusCode, true);
            }
            else if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE)
            {
                FaceAuthActivity.startAuth(true, this, null, baseInfo, statusCode, callback);
            }
        }
    }

    /**
     * Sends the stored ifaaMessage to the authenticator again with this handler as the callback;
     * unlike handleServerResponse, it does not set a user ID or transaction type on the message.
     */
    public void sendAuthMessage()
    {
        // 发送认证数据给TEE
        AuthenticatorMessage authMsg =
                new AuthenticatorMessage(2, 2);
        authMsg.setData(ifaaMessage);
        baseInfo.getAuthenticator().process(authMsg, this);
    }

    /*
     * AuthenticatorCallback 注册auth回调实现
     */
    @Override
    public void onResult(AuthenticatorResponse response)
    {
        MyLog.debug("注册 AUTH Result : " + response.getResult());

        // When enabled, completion is signalled here instead of by the non-100 block near the end.
        if (completeOnResult)
        {
            // Runs before any result code is examined, so the callback sees the completion status
            // before the failure or success status below.
            sendAuthStatusCodeComplete();
        }

        String errorMessage = null;
        // Default error code for the failure branches that do not set their own, such as 103; the
        // 102, 129, 113, 405 and 406 branches replace it.
        String errorCode = "14";
        IFAAResult result = null;
        String ifaaRequestJson = null;
        // 103: 认证失败
        if (response.getResult() == 103)
        {
            // Failure is reported to the callback at once, and the default UI screen shows it too
            // when enabled.
            AuthStatusCode statusCode = AuthStatusCode.RESULT_FAIL;
            callback.onStatus(statusCode);

            if (baseInfo.getUsingDefaultAuthUI())
            {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
                {
                    FingerPrintAuthActivity.startAuth(baseInfo, statusCode, true);
                    errorMessage = "系统指纹验证失败";

                }
                else if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE)
                {
                    FaceAuthActivity.startAuth(true, this, null, baseInfo, statusCode, callback);
                    errorMessage = "系统人脸验证失败";
                }
            }
        }
        // 102: 认证被取消
        else if (response.getResult() == 102)
        {
            // Cancellation becomes a fallback only with the default UI on, a fingerprint auth type
            // and the fallback button clicked. For example, result 102 with those conditions gives
            // RESULT_FALLBACK and error code 16, and clears the click flag so the next cancel is a
            // plain cancel with code 12.
            AuthStatusCode statusCode = AuthStatusCode.RESULT_CANCELED;
            errorMessage = "本地认证操作已被取消";
            errorCode = "12";
            if (baseInfo.getUsingDefaultAuthUI())
            {
                if (FingerPrintAuthActivity.isFallbackClicked()
                        && baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
                {
                    if (FingerPrintAuthActivity.isFallbackClicked())
                    {
                        statusCode = AuthStatusCode.RESULT_FALLBACK;
                        FingerPrintAuthActivity.setFallbackClicked(false);
                        errorCode = "16";
                        errorMessage = "认证操作已被取消并跳转到其他操作";
                    }
                }
            }
            // This branch sends its status to the callback after the fallback check, so the
            // callback receives the final status, either cancel or fallback.
            callback.onStatus(statusCode);
        }
        // 129: 校验被锁定
        else if (response.getResult() == 129)
        {
            AuthStatusCode statusCode = AuthStatusCode.RESULT_SYSTEMBLOCK;
            callback.onStatus(statusCode);

            if (baseInfo.getUsingDefaultAuthUI())
            {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
                {
                    FingerPrintAuthActivity.startAuth(baseInfo, statusCode, true);
                    errorMessage = "连续多次校验失败，指纹校验被暂时锁定";
                }
                else
                {
                    FaceAuthActivity.startAuth(true, this, null, baseInfo, statusCode, callback);
                    errorMessage = "连续多次校验失败，人脸校验被暂时锁定";
                }
            }
            // A system lock-out always gets error code 15, but the message is set only when the
            // default UI is on; any non-fingerprint type is treated as face here.
            errorCode = "15";
        }
        // 113: 认证超时
        else if (response.getResult() == 113)
        {
            AuthStatusCode statusCode = AuthStatusCode.RESULT_TIMEOUT;
            callback.onStatus(statusCode);

            if (baseInfo.getUsingDefaultAuthUI())
            {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
                {
                    FingerPrintAuthActivity.startAuth(baseInfo, statusCode, true);
                }
            }
            errorCode = "13";
            errorMessage = "认证超时";
        }
        else if (response.getResult() == 405)
        {
            // Results 405 and 406 only set an error code and message; they notify no status and
            // open no UI screen.
            MyLog.error("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
            errorMessage = "TEE调用返回空";
            errorCode = "17";
        }
        else if (response.getResult() == 406)
        {
            MyLog.error("错误 ： RESULT_SERVICE_BUSY");
            errorMessage = "服务被占用，请勿重复操作.";
            errorCode = "9";

        }
        else
        {
            // 100: 成功
            if (response.getResult() != 100)
            {
                // Reached for any code other than 100, 102, 103, 113, 129, 405 and 406; the flag
                // is saved to preferences before the error is classified.
                new IfaaSharedPreferences(baseInfo.getContext()).saveIfaa("FLAG_TEE_UNAVAILABLE");
                // An unsupported-error message on one specific device brand is reported as a
                // system-version problem with code 18 instead of a generic engine error.
                if (response.getErrorMessage() != null && response.getErrorMessage().contains("NOT_SUPPORT_ERROR_TYPE")
                        && "Xiaomi".equalsIgnoreCase(Build.BRAND))
                {
                    errorMessage = "错误 : 手机系统问题, 请升级系统版本";
                    errorCode = "18";
                }
                else
                {
                    errorMessage = "错误 : TEE异常. code = " + response.getResult()
                            + "; msg = " + response.getErrorMessage();
                    MyLog.error(errorMessage);

                    // For the generic engine error, all four static authenticator caches in
                    // AuthenticatorFactory are cleared along with returning code 24.
                    AuthenticatorFactory.mFingerprintAuthenticatorCache = null;
                    AuthenticatorFactory.mFaceAuthenticatorCache = null;
                    AuthenticatorFactory.mPinAuthenticatorCache = null;
                    AuthenticatorFactory.mGestureAuthenticatorCache = null;

                    errorCode = "24";
                }
            }
            else
            {
                // A 100 result carries the authenticator's reply, which is Base64-encoded without
                // line breaks and placed into a REG request.
                String responseData = response.getData();

                MyLog.debug("responseData : " + responseData);
                String ifaaMessageBase64 = Base64.encodeToString(responseData.getBytes(), Base64.NO_WRAP);

                IFAARequest ifaaRequest = new IFAARequest();
                ifaaRequest.setVer(baseInfo.getRequestVersion());
                ifaaRequest.setAction("REG");
                ifaaRequest.setTransId(baseInfo.getTransactionID());
                ifaaRequest.setTransPayload(baseInfo.getTransactionPayload());
                ifaaRequest.setTransType(baseInfo.getTransactionType());
                ifaaRequest.setUserId(baseInfo.getUserID());
                ifaaRequest.setPackageId("com.valmeza.ifaa");
                ifaaRequest.setPlatform("1");
                ifaaRequest.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
                ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
                ifaaRequest.setIfaaVer(baseInfo.getIfaaVersion());
                if (Build.VERSION.SDK_INT >= 23)
                {
                    ifaaRequest.setBioInfo(IFAAManager.getLocalFpSetId(baseInfo.getContext()));
                }

                ifaaRequest.setIfaaMsg(ifaaMessageBase64);

                // SIMPLE and SMS processes get AES-encrypted JSON; for any other process value
                // besides MNO_SDK, result stays null and the callback gets nothing.
                if (process == Common.IFAAProcess.IFAA_SIMPLE
                        || process == Common.IFAAProcess.IFAA_SMS)
                {
                    ifaaRequestJson = ifaaRequest.toJsonAes();
                    result = new IFAAResult("0", ifaaRequestJson);
                }
                else if (process == Common.IFAAProcess.IFAA_MNO_SDK)
                {
                    ifaaRequestJson = ifaaRequest.toJson();
                    // The MNO_SDK request is plain JSON, then Base64 with DEFAULT flags, which can
                    // insert line breaks, unlike the NO_WRAP encoding used for ifaaMsg.
                    result = new IFAAResult("0", Base64.encodeToString(ifaaRequestJson.getBytes(), Base64.DEFAULT));
                }
                MyLog.debug("注册响应 ifaaRequestJson is : \n" + ifaaRequestJson);
            }
        }

        // Every non-100 result goes through here. Fingerprint failures replace result with the
        // collected error code and message. For face, result stays null, so the callback receives
        // only the statuses. For example, a fingerprint timeout (113) delivers IFAAResult("13",
        // timeout message).
        if (response.getResult() != 100)
        {
            if (!completeOnResult)
            {
                sendAuthStatusCodeComplete();
            }
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
            {
                result = new IFAAResult(errorCode, errorMessage);
            }
        }
        if (result != null)
        {
            callback.onResult(result);
        }
    }

    /*
     * AuthenticatorCallback 注册auth回调实现
     */
    @Override
    public void onStatus(int status)
    {
        // Maps progress codes from the authenticator to AuthStatusCode values: 103 to no match, 2
        // to inputting, 1 to waiting, 100 to success and 113 to timeout.
        MyLog.debug("注册 status : " + status);
        AuthStatusCode statusCode;

        if (status == 103)
        {
            statusCode = AuthStatusCode.STATUS_NO_MATCH;
        }
        else if (status == 2)
        {
            statusCode = AuthStatusCode.STATUS_INPUTTING;
        }
        else if (status == 1)
        {
            statusCode = AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        }
        else if (status == 100)
        {
            statusCode = AuthStatusCode.RESULT_SUCCESS;
        }
        else if (status == 113)
        {
            statusCode = AuthStatusCode.RESULT_TIMEOUT;
        }
        else
        {
            // Unknown codes are only logged; the callback is not notified and no UI screen is
            // opened.
            MyLog.error("未知状态码 ： " + status);
            return;
        }
        callback.onStatus(statusCode);

        // With the default UI on, every mapped status is forwarded to the screen; any type other
        // than fingerprint is routed to the face screen.
        if (baseInfo.getUsingDefaultAuthUI())
        {
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)
            {
                FingerPrintAuthActivity.startAuth(baseInfo, statusCode, true);
            }
            else
            {
                FaceAuthActivity.startAuth(true, this, null, baseInfo, statusCode, callback);
            }
        }
    }


    /* 为true时，onResult开始时先发送完成状态 */
    public void setCompleteOnResult(boolean completeOnResult)
    {
        this.completeOnResult = completeOnResult;
    }

    /**
     * Checks run in this order: engine support (code 1), camera permission for face (19), enrolled
     * biometrics (4), non-blank device ID (17). Only when all pass is the request built, with code
     * 0 and plain JSON.
     */
    public IFAAResult buildRequest(String action)
    {
        MyLog.debug("开始检查是否支持IFAA");
        IFAAResult result;
        if (!baseInfo.getAuthenticator().isSupported())
        {
            MyLog.error("当前系统不支持IFAA");
            result = new IFAAResult("1", "当前系统不支持IFAA");
        }
        else if (IFAAAuthTypeEnum.AUTHTYPE_FACE == baseInfo.getAuthType()
                && !(PermissionUtil.checkPermission(baseInfo.getContext().getApplicationContext(), Manifest.permission.CAMERA)))
        {
            result = new IFAAResult("19", "尚未获得 android.permission.CAMERA 权限");
        }
        else
        {
            MyLog.debug("开始检查当前系统是否有录入指纹/人脸");
            if (baseInfo.getAuthenticator().hasEnrolled())
            {
                if (!StringUtil.isBlank(baseInfo.getAuthenticator().getDeviceId()))
                {
                    IFAARequest ifaaRequest = new IFAARequest();

                    ifaaRequest.setVer(baseInfo.getRequestVersion());
                    ifaaRequest.setAction(action);
                    ifaaRequest.setTransId(baseInfo.getTransactionID());
                    ifaaRequest.setTransPayload(baseInfo.getTransactionPayload());
                    ifaaRequest.setTransType(baseInfo.getTransactionType());
                    ifaaRequest.setUserId(baseInfo.getUserID());
                    // This package ID comes from the context, while onResult writes a fixed
                    // package string into the REG request.
                    ifaaRequest.setPackageId(IfaaCommonUtils.getPackageName(baseInfo.getContext()));
                    ifaaRequest.setPlatform("1");
                    String deviceId = baseInfo.getAuthenticator().getDeviceId();
                    ifaaRequest.setDeviceId(deviceId);
                    ifaaRequest.setAuthType(baseInfo.getAuthType().getValue());
                    ifaaRequest.setIfaaVer(baseInfo.getIfaaVersion());
                    // Biometric set info is added only from API level 23 onwards; on older levels
                    // the field is left unset.
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        String fpSetId = IFAAManager.getLocalFpSetId(baseInfo.getContext());
                        ifaaRequest.setBioInfo(fpSetId);
                    }
                    // Auth data from AuthenticatorManager is encoded without line breaks and sent
                    // as ifaaMsg, just as onResult does with the authenticator's reply.
                    String authData = AuthenticatorManager.getAuthData(baseInfo.getContext(), null);
                    MyLog.debug("authData = " + authData);
                    String authDataBase64 = Base64.encodeToString(authData.getBytes(), Base64.NO_WRAP);
                    ifaaRequest.setIfaaMsg(authDataBase64);
                    String ifaaRequestJson = ifaaRequest.toJson();
                    MyLog.debug("注册请求 ifaaRequestJson is : \n" + ifaaRequestJson);
                    result = new IFAAResult("0", ifaaRequestJson);
                }
                else
                {
                    MyLog.error("TEE 错误:deviceId == null");
                    result = new IFAAResult("17", "TEE 错误:deviceId == null");
                }
            }
            else
            {
                MyLog.error("此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
                result = new IFAAResult("4", "此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
            }
        }
        return result;
    }

    /**
     * Shortcut for the first step of registration, using the REG_INIT action.
     */
    public IFAAResult buildInitRequest()
    {
        return buildRequest("REG_INIT");
    }

    /**
     * Sends deregistration data to the authenticator through an anonymous callback, so its outcome
     * is only logged and never reaches the IFAACallback or this handler's onResult.
     */
    public void sendDeregister(String ifaaMessage)
    {
        AuthenticatorMessage dereg =
                new AuthenticatorMessage(4, 2);
        dereg.setData(ifaaMessage);
        MyLog.debug(">> DRG TEE");
        baseInfo.getAuthenticator().process(dereg, new AuthenticatorCallback()
        {
            @Override
            public void onResult(AuthenticatorResponse authenticatorResponse)
            {
                MyLog.info(">> DRG FINISH : " + authenticatorResponse.getResult());
            }

            @Override
            public void onStatus(int status)
            {
                MyLog.debug("dereg onStatus: " + status);
            }

        });
    }

    /**
     * Stores the callback first, because onStatus and onResult call it later. Blank input,
     * unparsable JSON, a non-0000 code, a null message or a blank decoded message each produce
     * error code 9. A valid message goes to the authenticator with no immediate result.
     */
    public void handleServerResponse(String serverMsg, IFAACallback callback)
    {
        this.callback = callback;

        IFAAResult result = null;

        String errorMessage = null;
        MyLog.debug(" 服务器返回数据 ： " + serverMsg);
        if (StringUtil.isBlank(serverMsg))
        {
            MyLog.error("返回数据 serverMsg 为空");
            errorMessage = "返回数据 serverMsg 为空";
            result = new IFAAResult("9", errorMessage);
        }
        else
        {
            IFAAResponse ifaaResponse = IFAAResponse.fromJson(serverMsg);
            if (StringUtil.isNull(ifaaResponse))
            {
                MyLog.error("ifaaResponse == null ");
                errorMessage = "ifaaResponse == null ";
                result = new IFAAResult("9", errorMessage);
            }
            else
            {
                MyLog.debug("ifaa.code = " + ifaaResponse.getCode());

                // Code 2018 is logged as a registration signature failure whether or not a key
                // resync follows.
                if ("2018".equals(ifaaResponse.getCode()))
                {
                    MyLog.warn("注册验签失败");
                }
                // 验签失败时只重新同步一次密钥
                if ("2018".equals(ifaaResponse.getCode())
                        && !ResponseHandler.keyResynced
                        && IFAAManager.isSimpleIFAA)
                {
                    MyLog.warn("重新同步密钥");
                    // The static flag allows at most one resync until it is reset elsewhere. A
                    // second 2018, or a 2018 when the simple mode is off, falls through to the
                    // error branch and returns code 9 with the server message.
                    ResponseHandler.keyResynced = true;
                    // The resync path sets no result, so this method calls no onResult; what
                    // happens next depends on sAuth.
                    IFAAManager.sAuth(null, null);
                }
                else if (!"0000".equals(ifaaResponse.getCode()))
                {
                    errorMessage = ifaaResponse.getMsg();
                    MyLog.error("服务器错误 ： " + errorMessage);
                    result = new IFAAResult("9", errorMessage);
                }
                else
                {
                    String ifaaMessageBase64 = ifaaResponse.getMsg();
                    MyLog.debug("ifaaMessageBase64 = " + ifaaMessageBase64);
                    if (ifaaMessageBase64 == null)
                    {
                        MyLog.error("ifaaMessageBase64 == null ");
                        errorMessage = "ifaaMessageBase64 == null ";
                        result = new IFAAResult("9", errorMessage);
                    }
                    else
                    {
                        // The server message is Base64 text; once decoded, it is the data the
                        // authenticator processes.
                        String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, Base64.NO_WRAP));
                        MyLog.debug("ifaaMessage : " + ifaaMessage);
                        if (StringUtils.isBlank(ifaaMessage))
                        {
                            MyLog.error("ifaaMessage == null ");
                            errorMessage = "ifaaMessage == null ";
                            result = new IFAAResult("9", errorMessage);
                        }
                        else
                        {
                            // Kept so that sendAuthMessage can resend the same payload without
                            // another server round trip.
                            this.ifaaMessage = ifaaMessage;

                            // 发送认证数据给TEE
                            AuthenticatorMessage authMsg = new AuthenticatorMessage(2, 2);
                            authMsg.setData(ifaaMessage);

                            // The user ID and transaction type are attached here; the
                            // authenticator's reply later arrives in onResult through selfRef.
                            authMsg.setUserId(baseInfo.getUserID());
                            authMsg.setTransType(baseInfo.getTransactionType());
                            baseInfo.getAuthenticator().process(authMsg, selfRef);
                        }
                    }
                }
            }
        }
        // result is null when the message went to the authenticator or a key resync started; in
        // both cases the callback hears later, or not at all, instead of here.
        if (result != null)
        {
            this.callback.onResult(result);
        }
    }

}
