/*
 * Holds the parameters of one IFAA authentication request: protocol versions, biometric type,
 * transaction and user identifiers, contact and request ids, and the titles for the default
 * authentication UI. It also builds the platform authenticator for the chosen type through
 * AuthenticatorManager, and replaces a null result with a do-nothing implementation so callers
 * never receive null. getAuthenticator builds a new authenticator on every call, while setAuthType
 * builds one only when the type actually changes. useFaceAuthAtReg and showPowerByIfaaTv are
 * static, so setting them through any instance changes them for every instance.
 */
package com.valmeza.ifaa;

import android.content.Context;

import com.valmeza.core.utils.MyLog;
import com.valmeza.ifaa.utils.IfaaCommonUtils;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;

public class IFAABaseInfo {
    private static final String IFAA_VERSION = "2.0";
    private static final String REQUEST_VERSION = "2.0.0";

    private String ifaaVersion = IFAA_VERSION;
    private String requestVersion = REQUEST_VERSION;
    /**
     * Fingerprint is the type used until setAuthType picks another.
     */
    private IFAAAuthTypeEnum authType = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
    /**
     * Last authenticator built; written by getAuthenticator and setAuthType, and set back to null
     * by removeAuthenticator.
     */
    private IAuthenticator authenticator = null;
    private String transactionID = "simpleIFAA_android";
    private String userID = "demo_user_0001";
    private String transactionPayload = "transPayload";
    private String transactionType = "simpleIFAA_android";

    /**
     * Turned on only through usingDefaultAuthUI or setUsingDefaultAuthUI.
     */
    private boolean usingDefaultAuthUI = false;
    private String reasonTitle = null;
    private String fallbackTitle = null;
    /**
     * Static, so every instance and caller reads the same value.
     */
    public static boolean useFaceAuthAtReg = true;
    private String phoneNumber = null;
    private String requestId = null;
    private Context context;
    /**
     * Static Boolean shared by all instances; the instance setter writes this one field.
     */
    public static Boolean showPowerByIfaaTv = true;

    public IFAABaseInfo(Context context) {
        // Keeps the context exactly as passed, whereas setContext stores its application context
        // instead.
        this.context = context;
        MyLog.init(context);
    }


    /**
     * 获取认证器实体，创建失败时返回一个空实现
     *
     * @return authenticator
     */
    private IAuthenticator createAuthenticator(IFAAAuthTypeEnum authType) {
        // Asks the SDK for an authenticator using the enum's integer value and this app's package
        // name.
        IAuthenticator authenticator = AuthenticatorManager.create(context, authType.getValue(), IfaaCommonUtils.getPackageName(context));
        // When no authenticator is available, the anonymous implementation reports unsupported,
        // not enrolled and an empty id list, returns 0 or null from the other queries and ignores
        // cancel and enroll requests.
        if (authenticator == null) {
            authenticator = new IAuthenticator() {
                @Override
                public int[] getIDList() {
                    return new int[0];
                }
                @Override
                public int init(Context context) {
                    return 0;
                }
                @Override
                public String process(AuthenticatorMessage message) {
                    return null;
                }

                @Override
                public void process(AuthenticatorMessage message, AuthenticatorCallback callback) {
                }

                @Override
                public boolean isSupported() {
                    return false;
                }

                @Override
                public boolean hasEnrolled() {
                    return false;
                }

                @Override
                public int checkUserStatus(String userid) {
                    return 0;
                }

                @Override
                public AuthInfo getAuthInfo() {
                    return null;
                }

                @Override
                public String getDeviceId() {
                    return null;
                }

                @Override
                public int getEnabled() {
                    return 0;
                }

                @Override
                public void startSystemEnrollManger() {

                }

                @Override
                public void cancel(Context context) {

                }

                @Override
                public void cancel() {

                }

            };
        }
        return authenticator;
    }

    private void setFallbackTitle(String fallbackTitle) {
        this.fallbackTitle = fallbackTitle;
    }

    private void setReasionTitle(String reasionTitle) {
        reasonTitle = reasionTitle;
    }

    public IFAAAuthTypeEnum getAuthType() {
        return authType;
    }

    public IAuthenticator getAuthenticator() {
        // Calls createAuthenticator every time rather than reusing the cached field, so two calls
        // can return two different objects.
        authenticator = createAuthenticator(authType);
        return authenticator;
    }

    public Context getContext() {
        return context;
    }

    public String getFallbackTitle() {
        return fallbackTitle;
    }

    /**
     * @return the ifaaVersion
     */
    public String getIfaaVersion() {
        return ifaaVersion;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReasionTitle() {
        return reasonTitle;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * @return the requestVersion
     */
    public String getRequestVersion() {
        return requestVersion;
    }

    public Boolean getShowPowerByIfaaTv() {
        return showPowerByIfaaTv;
    }

    /**
     * @return the transactionID
     */
    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionPayload() {
        return transactionPayload;
    }

    /**
     * @return the transactionType
     */
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    public boolean getUsingDefaultAuthUI() {
        return usingDefaultAuthUI;
    }

    public boolean isUseFaceAuthAtReg() {
        return useFaceAuthAtReg;
    }

    public void removeAuthenticator() {
        // Only drops the cached reference; the next getAuthenticator builds a new one either way.
        if (authenticator != null) {
            authenticator = null;
        }
    }

    /**
     * 设置认证生物类型（指纹，面纹等）in fact change to set the authType as well as change the Authenticator.
     */
    public void setAuthType(IFAAAuthTypeEnum authType) {
        // Enum constants compare by identity; passing the current type changes nothing, so the
        // cached authenticator stays as it was, which is null if none has been built yet.
        if (authType != this.authType) {
            IAuthenticator auth = createAuthenticator(authType);
            this.authenticator = auth;
            this.authType = authType;
        }
    }

    public void setContext(Context context) {
        // Unlike the constructor, stores the application context rather than the one passed in.
        this.context = context.getApplicationContext();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setShowPowerByIfaaTv(Boolean is) {
        // Writes the static field, so every IFAABaseInfo sees the new value.
        showPowerByIfaaTv = is;
    }


    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionPayload(String transactionPayload) {
        this.transactionPayload = transactionPayload;
    }

    public void setUseFaceAuthAtReg(boolean useFaceAuthAtReg) {
        // Assigns the static field through the class name, so the change applies to all instances.
        IFAABaseInfo.useFaceAuthAtReg = useFaceAuthAtReg;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUsingDefaultAuthUI(boolean usingDefaultAuthUI) {
        this.usingDefaultAuthUI = usingDefaultAuthUI;
    }

    /**
     * Sets both titles and turns the default UI on; a later setUsingDefaultAuthUI(false) turns it
     * off but keeps the titles.
     */
    public void usingDefaultAuthUI(String reasonTitle, String fallbackTitle) {
        setReasionTitle(reasonTitle);
        setFallbackTitle(fallbackTitle);
        setUsingDefaultAuthUI(true);
    }
}
