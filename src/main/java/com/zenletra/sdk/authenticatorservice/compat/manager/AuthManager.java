/*
 * Singleton that runs one register (2), authenticate (3) or deregister (4) request at a time
 * against the trusted application. A caller first calls registerCallback to cache the operation,
 * the JSON message and the callback. A later doRegister, doAuthenticate or doUnRegister checks the
 * cached operation and runs ifaaAuthProcess, while doCancel and doError end the request with a
 * given code. ifaaAuthProcess parses the message, Base64-decodes its identify data, sends it to
 * the TA, checks the reply and builds the response string. Each outcome passes through
 * ifaaAuthProcessFinish, which clears the cached request before calling the callback with 100
 * (success), 101 (failure) or another code.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import android.content.Context;
import android.util.Base64;

import com.valmeza.ifaa.utils.JSONHelper;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerCompat;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerFacade;
import com.zenletra.sdk.authenticatorservice.common.message.Result;
import com.zenletra.sdk.authenticatorservice.common.ta.TACommands;
import com.zenletra.sdk.authenticatorservice.common.ta.TAInterationV1;
import com.zenletra.sdk.authenticatorservice.common.util.IFAADataUtils;

import org.ifaa.ifaf.message.IFAFMessage;
import org.json.JSONException;

public class AuthManager {

    /**
     * 上下文对象
     */
    private Context mContext;
    private IFAAManagerFacade mIFAAManagerFacade;
    private String TAG = "AuthManager";

    private AuthenticatorCallback mAuthCallback;
    /**
     * Zero means no request is pending; unRegisterCallback resets it to zero.
     */
    private int cacheOpType;
    private String cacheRequest;

    /**
     * volatile so the double-checked locking in getInstance(Context) never hands out a partly
     * built instance.
     */
    private static volatile AuthManager sinstance;

    private AuthManager(Context context){
        this.mContext = context;
        mIFAAManagerFacade= IFAAManagerCompat.getInstance(mContext);
        mAuthCallback=null;
        cacheOpType=0;
        cacheRequest=null;
    }
    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static AuthManager getInstance(Context context) {
        if (sinstance == null) {
            synchronized (AuthManager.class){
                if(sinstance==null){
                    sinstance = new AuthManager(context) ;
                }
            }

        }
        return sinstance;
    }


    /**
     * Clears the pending request before notifying, so the callback may register a new request at
     * once.
     */
    private void ifaaAuthProcessFinish(int operation,int result, String message, String data, AuthenticatorCallback callback){
        unRegisterCallback();
        ifaaAuthFinish(operation,result,message,data,callback);
    }

    /**
     * Any result other than 100 is logged as an error. A null callback means nobody is notified.
     */
    private void ifaaAuthFinish(int operation,int result, String message, String data, AuthenticatorCallback callback){
        AuthenticatorResponse response = new AuthenticatorResponse();
        response.setType(operation);
        response.setResult(result);
        response.setErrorMessage(message);
        response.setData(data);
        if(result!=100){
            AuthenticatorLOG.error(TAG,message);
        }
        if(callback!=null){
            callback.onResult(response);
        }
    }

    private void ifaaAuthProcess(Context context, int operation, String authMessage, AuthenticatorCallback callback){
        IFAFMessage msg = null;
        try {
            msg = JSONHelper.parseObject(authMessage,IFAFMessage.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON parse failure is only printed, which leaves msg null and ends the request with
        // 101.
        if (msg == null) {
            AuthenticatorLOG.error("authToken 序列化失败 ");
            ifaaAuthProcessFinish(operation,101, "authToken 序列化失败 ", null, callback);
            return;
        }
        byte[] authToken;
        try {
            // A missing signed data or identify data field surfaces as a NullPointerException, and
            // a malformed URL-safe Base64 string as an IllegalArgumentException; both end with
            // 101.
            authToken = Base64.decode(msg.getSignedData().getIdentifyData(), Base64.URL_SAFE);
        } catch (IllegalArgumentException | NullPointerException e) {
            String errMsg = "Failed to decode identifyData";
            AuthenticatorLOG.error(errMsg);
            ifaaAuthProcessFinish(operation,101,errMsg,null,callback);
            return;
        }

        int command;
        // Maps the operation code to a TA command. Any code other than 2, 3 or 4 fails with 101
        // before the TA is contacted.
        switch (operation) {
            case 4:
                command = TACommands.COMMAND_DEREG;
                break;
            case 2:
                command = TACommands.COMMAND_REG;
                break;
            case 3:
                command = TACommands.COMMAND_AUTH;
                break;
            default:
                String errorMessage = "Unsupported command " + operation;
                AuthenticatorLOG.error(errorMessage);
                ifaaAuthProcessFinish(operation,101, errorMessage, null, callback);
                return;
        }

        Result result = TAInterationV1.sendCommandAndData(context, mIFAAManagerFacade.getTaCommandHandle(), command, authToken);

        // A null result means the command could not be delivered at all.
        if (result == null) {
            final String errMsg = "Failed to send command to TA ";
            AuthenticatorLOG.error(errMsg);
            ifaaAuthProcessFinish(operation,101, errMsg, null, callback);
            return;
        }

        // A nonzero TA status is reported using its text form from Result.getStatusStringIFAA.
        if (result.getStatus() != 0) {
            String errMsg = "TA result is " + Result.getStatusStringIFAA(result.getStatus());
            AuthenticatorLOG.error(errMsg);
            ifaaAuthProcessFinish(operation,101,errMsg,null,callback);
            return;
        } else if (command == TACommands.COMMAND_DEREG) {
            // A successful deregistration returns no data.
            ifaaAuthProcessFinish(operation,100,null,null,callback);
        } else if (command == TACommands.COMMAND_REG || command == TACommands.COMMAND_AUTH) {
            byte[] identifyData = result.getData();

            if (identifyData == null) {
                AuthenticatorLOG.error("identifyData is null");
                ifaaAuthProcessFinish(operation,101,"identifyData is null",null,callback);
                return;
            } else if (identifyData.length < 0x20 || identifyData.length > 0x400) {
                String errMsg = "返回的数据长度不正确 : identifyData.length = " + identifyData.length;
                AuthenticatorLOG.error(errMsg);
                ifaaAuthProcessFinish(operation,101,errMsg,null,callback);
                return;
            }

            // first tag: little-endian 16-bit value from the first two bytes
            int firstTag = ((identifyData[1] & 0xff) << 8) + (identifyData[0] & 0xff);
            // Example: leading bytes 0x07, 0x00 give 7, which an authentication reply needs; 0x03,
            // 0x00 give 3, which a registration reply needs.
            final String deviceModel = mIFAAManagerFacade.getDeviceModel();
            String responseData = null;
            if (command == TACommands.COMMAND_REG) {
                if (firstTag != 3) {
                    String errorMessage = "数据格式不正确, firstTag != TAG_REG_RESPONSE";
                    AuthenticatorLOG.error(errorMessage);
                    ifaaAuthProcessFinish(operation,101,errorMessage,null,callback);
                    return;
                }
                // The response combines the device model, the header of the original request and
                // the whole TA result.
                responseData = IFAADataUtils.makeResponseData(deviceModel, msg.getHeader(), result) ;

            } else if (command == TACommands.COMMAND_AUTH) {

                if (firstTag != 7) {
                    String errorMessage = "数据格式不正确, firstTag != TAG_AUTH_RESPONSE";
                    ifaaAuthProcessFinish(operation,101,errorMessage,null,callback);
                    return;
                }
                responseData = IFAADataUtils.makeResponseData(deviceModel, msg.getHeader(), result);

            }
            ifaaAuthProcessFinish(operation, 100,null,responseData,callback);
        }
    }

    /**
     * Runs only when the cached operation is 3. Otherwise it ends the pending request with 101,
     * using the cached operation code.
     */
    public void doAuthenticate(){
        if(cacheOpType!=3){
            String errorMessage = "Internal error, operation does not match. expect operation is "+cacheOpType+" current operation is2";
            ifaaAuthProcessFinish(cacheOpType,101,errorMessage,null,mAuthCallback);
        }else {
            ifaaAuthProcess(mContext, cacheOpType, cacheRequest, mAuthCallback);
        }

    }
    /**
     * Ends the pending request with code 102 and no data.
     */
    public void doCancel(){
        ifaaAuthProcessFinish(cacheOpType,102,null,null,mAuthCallback);
    }
    /**
     * Passes the caller's code through unchanged; any code other than 100 is logged.
     */
    public void doError(int errorCode,String errorMessage){
        ifaaAuthProcessFinish(cacheOpType,errorCode,errorMessage,null,mAuthCallback);
    }
    /**
     * Runs only when the cached operation is 2. Otherwise it fails with 101 and clears the pending
     * request.
     */
    public void doRegister(){
        if(cacheOpType!=2){
            String errorMessage = "Internal error, operation does not match. expect operation is "+cacheOpType+" current operation is2";
            ifaaAuthProcessFinish(cacheOpType,101,errorMessage,null,mAuthCallback);
        }else {
            ifaaAuthProcess(mContext, cacheOpType, cacheRequest, mAuthCallback);
        }
    }
    /**
     * Runs only when the cached operation is 4. Otherwise it fails with 101 and clears the pending
     * request.
     */
    public void doUnRegister(){
        if(cacheOpType!=4){
            String errorMessage = "Internal error, operation does not match. expect operation is "+cacheOpType+" current operation is2";
            ifaaAuthProcessFinish(cacheOpType,101,errorMessage,null,mAuthCallback);
        }else{
            ifaaAuthProcess(mContext,cacheOpType,cacheRequest,mAuthCallback);
        }
    }
    /**
     * While a callback is held, a second caller is told 406 "busy" through ifaaAuthFinish and gets
     * false, and the pending request is left untouched. Registering with a null callback stores
     * nothing that blocks the next caller.
     */
    public boolean registerCallback(int operation, String authMessage,  AuthenticatorCallback callback){
        if(mAuthCallback!=null){
            ifaaAuthFinish(operation,406,"AuthManager is busy",null,callback);
            return false;
        }
        cacheOpType = operation;
        cacheRequest = authMessage;
        mAuthCallback = callback;
        return true;
    }

    /**
     * Resets all three cached fields so the next registerCallback succeeds.
     */
    public void unRegisterCallback(){
        cacheOpType = 0;
        cacheRequest = null;
        mAuthCallback = null;
    }

    /**
     * Returns the instance built by getInstance(Context), or null if that has not been called yet.
     */
    public static synchronized AuthManager getInstance() {
        return sinstance;
    }
}
