/*
 * Runs an IFAA biometric registration and authentication flow between device checks, local
 * handlers and a server. setProcess passes the process type to the register and auth handlers, so
 * it belongs before register() or handleResponse(). register() checks device support, enrollment
 * and camera permission, then asks the response handler for a state code and picks a follow-up
 * request. handleResponse() decodes a server message, applies any sync response and deregistration
 * message, and dispatches by action to the register or auth handler. In the MNO SDK process,
 * outgoing success messages are Base64-encoded and incoming ones decoded; the preferences object
 * holds the IFAA token.
 */
package com.valmeza.ifaa.auth;

import android.util.Base64;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResponse;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.HttpClient;
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.zenletra.sdk.util.StringUtils;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class IfaaFlowController {
    private IFAABaseInfo baseInfo;
    /**
     * Stays null until setProcess is called; with null, neither Base64 branch runs and messages
     * pass through as plain text.
     */
    private Common.IFAAProcess process = null;
    public IfaaRegisterHandler regHandler;
    public IfaaAuthHandler authHandler;
    public ResponseHandler responseHandler;
    private IfaaSharedPreferences preferences = null;

    /**
     * All four collaborators share the same base info.
     */
    public IfaaFlowController(IFAABaseInfo info) {
        this.baseInfo = info;
        this.regHandler = new IfaaRegisterHandler(info);
        this.authHandler = new IfaaAuthHandler(info);
        this.responseHandler = new ResponseHandler(info);
        this.preferences = new IfaaSharedPreferences(info);
    }

    public void setProcess(Common.IFAAProcess process) {
        this.process = process;
        this.regHandler.setProcess(process);
        this.authHandler.setProcessType(process);
    }

    public IFAAResult register() {
        IFAAResult result = new IFAAResult();
        List<IFAAAuthTypeEnum> list = IFAAManager.getSupportBIOTypes(this.baseInfo.getContext());
        // A null or empty support list yields code "1" before any other check runs.
        if (list == null || list.size() == 0) {
            result.init("1", "此设备不支持IFAA");
        } else {
            IFAAAuthTypeEnum authType = this.baseInfo.getAuthType();
            if (!list.contains(authType)) {
                result.init("1", "此设备不支持此认证类型：" + authType);
            } else if (!this.baseInfo.getAuthenticator().hasEnrolled()) {
                // Stays null for auth types other than fingerprint and face, so a "4" result can
                // carry a null message.
                String msg = null;
                if (this.baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    msg = "此设备没有录入指纹，请录入指纹后继续，可引导用户跳转到指纹录入界面";
                } else if (this.baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                    msg = "此设备没有录入人脸，请录入人脸后继续，可引导用户跳转到人脸录入界面";
                }
                result.init("4", msg);
            } else if (IFAAAuthTypeEnum.AUTHTYPE_FACE == this.baseInfo.getAuthType()
                    && !IfaaCommonUtils.checkPermission(this.baseInfo.getContext().getApplicationContext(), "android.permission.CAMERA")) {
                result.init("19", "尚未获得 android.permission.CAMERA 权限");
            } else {
                // The checked state replaces the local result; "0" and any code other than "6",
                // "5" or "10" are returned unchanged.
                result = this.responseHandler.checkState();
                String code = result.getCode();
                // Anything other than "0" needs a follow-up request depending on the state code
                if ("0".compareToIgnoreCase(code) != 0) {
                    if ("6".compareToIgnoreCase(code) == 0) {
                        result = this.authHandler.checkSupport();
                    } else if ("5".compareToIgnoreCase(code) == 0) {
                        result = this.regHandler.buildInitRequest();
                    } else if ("10".compareToIgnoreCase(code) == 0) {
                        // The stored token is cleared before the extended init request is built.
                        this.preferences.saveIfaaToken(null);
                        result = this.regHandler.buildRequest("REG_INIT_EXT");
                    }
                }
            }
        }
        // The MNO SDK process exchanges messages Base64-encoded
        if (this.process == Common.IFAAProcess.IFAA_MNO_SDK) {
            String string = result.getMsg();
            MyLog.debug(">>>ifaaReg：" + string);
            // Only successful results with a message are encoded, so error results go back as
            // plain text even in this process; for example the bytes of "{}" encode to "e30=" plus
            // the trailing newline that Base64.DEFAULT adds.
            if (result.getCode().equals("0") && string != null) {
                string = Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
                result.setMsg(string);
            }
        }
        return result;
    }

    public void handleResponse(String ifaaMsg, final IFAACallback callback) {
        // Starts as success; only a non-"0" code at the end triggers the final callback below.
        IFAAResult result = new IFAAResult("0", "执行成功");
        if (this.process == Common.IFAAProcess.IFAA_MNO_SDK) {
            // A blank or undecodable message is reported as "9" and stops the flow before parsing.
            if (IfaaCommonUtils.isBlank(ifaaMsg)) {
                result.init("9", "ifaaMsg为空");
                callback.onResult(result);
                return;
            }
            try {
                String string = new String(Base64.decode(ifaaMsg, Base64.DEFAULT));
                ifaaMsg = string;
            } catch (Exception e) {
                result.init("9", "ifaaMsg解Base64失败");
                callback.onResult(result);
                return;
            }
        }
        // A parse failure logs the raw decoded text before reporting "9".
        IFAAResponse response = IFAAResponse.fromJson(ifaaMsg);
        if (response == null) {
            MyLog.error(">>>ifaaRsp：" + ifaaMsg);
            result.init("9", "ifaaResponse序列化失败");
            callback.onResult(result);
            return;
        }
        String action = response.getAction();
        if (IfaaCommonUtils.isBlank(action)) {
            result.init("9", "action字段为空");
            callback.onResult(result);
            return;
        }
        String token = response.getToken();
        // A sync response result replaces the default success, so a failing one is reported by the
        // final check even after the action has been dispatched.
        if (!IfaaCommonUtils.isBlank(response.getSyncResponse())) {
            result = this.responseHandler.handleSyncResponse(response.getSyncResponse(), token);
        }
        String unRegMsg = response.getUnRegMsg();
        if (!IfaaCommonUtils.isBlank(unRegMsg)) {
            // The deregistration message is sent whatever the action is.
            this.regHandler.sendDeregister(unRegMsg);
        }
        switch (action) {
            case "REG_INIT":
            case "REG_INIT_EXT":
                regHandler.setCompleteOnResult(true);
                // Wraps the caller's callback so a successful local registration can be forwarded
                // to the server before the result is reported.
                regHandler.handleServerResponse(ifaaMsg, new IFAACallback() {
                    @Override
                    public void onResult(IFAAResult res) {
                        String code = res.getCode();
                        String msg = res.getMsg();
                        if ("0".equals(code)) {
                            // On "0", the handler's message is posted as the form field "ifaaMsg";
                            // a blank reply becomes "9", any other reply becomes "23" carrying the
                            // server text as its message.
                            FormBody.Builder builder = new FormBody.Builder();
                            builder.add("ifaaMsg", msg);
                            RequestBody body = builder.build();
                            String url = "https://ifaa-service.example/ifaa/sAuth";
                            HttpClient httpClient = new HttpClient(Common.IFAAProcess.IFAA_SIMPLE);
                            String strResponse = httpClient.post(body, url);
                            if (StringUtils.isBlank(strResponse)) {
                                res = new IFAAResult("9", "服务端注册失败");
                            } else {
                                res = new IFAAResult("23", strResponse);
                            }
                        } else if ("24".equals(code)) {
                            // On "24", the authenticator is removed and sAuth restarts with the
                            // same callback, and the caller still receives this "24" result below.
                            getBaseInfo(IfaaFlowController.this).removeAuthenticator();
                            IFAAManager.sAuth(getBaseInfo(IfaaFlowController.this), callback);
                        }
                        callback.onResult(res);
                    }

                    @Override
                    public void onStatus(AuthStatusCode status) {
                        callback.onStatus(status);
                    }
                });
                break;
            case "AUTH_INIT":
                // The response token is saved before the auth handler processes the message.
                preferences.saveIfaaToken(token);
                authHandler.setCompleteOnResult(true);
                authHandler.handleServerResponse(ifaaMsg, callback);
                break;
            default:
                // An unknown action sets "9", which the final check delivers.
                result.init("9", "未知action : " + action);
                break;
        }
        // Delivers a failure from the sync response or an unknown action, on top of whatever the
        // handlers report through the callback.
        if (result != null && result.getCode().compareToIgnoreCase("0") != 0) {
            callback.onResult(result);
        }
    }

    /**
     * Static accessor that the anonymous callback uses to reach the base info of the enclosing
     * controller.
     */
    public static IFAABaseInfo getBaseInfo(IfaaFlowController obj) {
        return obj.baseInfo;
    }
}
