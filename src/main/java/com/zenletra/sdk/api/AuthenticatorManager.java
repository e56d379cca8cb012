package com.zenletra.sdk.api;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.zenletra.sdk.auth.AuthenticatorFactory;
import com.zenletra.sdk.auth.IAuthenticator;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.util.HexUtils;

/** Entry point of the authenticator SDK. */
public class AuthenticatorManager {

    /** Opens the key store, creates the device key on first use and prepares the request manager. */
    public static void aidlInit(Context context) {
        EtasKeystore.init(context);
        DeviceManager.ensureDeviceKey();
        AuthManager.getInstance(context.getApplicationContext());
    }

    public static IAuthenticator create(Context context, int authType, String packageName) {
        aidlInit(context);
        return AuthenticatorFactory.create(context, authType);
    }

    public static boolean isSupportIFAA(Context context, int authType) {
        if (authType != AuthenticatorFactory.TYPE_FINGERPRINT || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager fpm = context.getSystemService(FingerprintManager.class);
        return fpm != null && fpm.isHardwareDetected();
    }

    /**
     * The device's data for an IFAA init request: device id and model, and the device public key
     * (X.509, Base64) with which the server checks registration data signed by the device.
     */
    public static String getAuthData(Context context, String extension) {
        aidlInit(context);
        JsonObject data = new JsonObject();
        data.addProperty("deviceId", HexUtils.toHexString(DeviceManager.getDeviceIdOrg(context)));
        data.addProperty("deviceModel", Build.MODEL);
        data.addProperty("keyAlgorithm", DeviceManager.getKeyAlgorithm());
        data.addProperty("devicePubKey", Base64.encodeToString(
                EtasKeystore.getPublicKey(DeviceManager.DEVICE_KEY).getEncoded(), Base64.NO_WRAP));
        if (extension != null) {
            data.addProperty("extension", extension);
        }
        return data.toString();
    }
}
