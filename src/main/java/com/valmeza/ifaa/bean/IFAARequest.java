/*
 * Carries the fields of one IFAA request, set through setters, and serializes them with Gson
 * either as plain JSON or sealed. Sealing encrypts the plain JSON with a fresh AES-GCM key, wraps
 * that key with RSA under the transport key in EtasKeystore, and packs the wrapped key, IV and
 * ciphertext into a small JSON object. The transport key has to be imported first, which
 * ResponseHandler.handleSyncResponse does with the server's sync data; without it, sealing yields
 * an empty string.
 */
package com.valmeza.ifaa.bean;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valmeza.core.utils.MyLog;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.util.RSAUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** One request of the IFAA protocol, sent as JSON. */
public class IFAARequest {
    private String ver;
    private String action;
    private String transId;
    private String transPayload;
    private String transType;
    private String userId;
    private String packageId;
    private String platform;
    private String deviceId;
    /**
     * A primitive int, so it is always serialized, as 0 when unset; string fields left null are
     * left out by Gson's default settings.
     */
    private int authType;
    private String ifaaVer;
    private String bioInfo;
    private String ifaaMsg;
    private String token;

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransPayload(String transPayload) {
        this.transPayload = transPayload;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setIfaaVer(String ifaaVer) {
        this.ifaaVer = ifaaVer;
    }

    public void setBioInfo(String bioInfo) {
        this.bioInfo = bioInfo;
    }

    public void setIfaaMsg(String ifaaMsg) {
        this.ifaaMsg = ifaaMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String toJson() {
        // Gson reads the private fields by reflection, so the field names are the JSON keys, and
        // renaming a field changes what the server receives.
        return new Gson().toJson(this);
    }

    /**
     * The JSON sealed for the IFAA server: {"key": RSA-PKCS#1 of a fresh AES-256 key under the
     * server's transport key, "iv", "data": AES-GCM of the JSON}, all Base64. Empty when the
     * transport key has not been received from the server.
     */
    public String toJsonAes() {
        try {
            // A new 32-byte (AES-256) key is drawn on each call, so sealing the same request twice
            // gives different output.
            byte[] key = EtasKeystore.random(32);
            // A 12-byte nonce, the standard GCM size, fresh for each key.
            byte[] iv = EtasKeystore.random(12);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit authentication tag, which doFinal appends to the ciphertext.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            JsonObject sealed = new JsonObject();
            // Only the transport key's holder can unwrap the AES key, which is encrypted with RSA
            // PKCS#1 v1.5.
            sealed.addProperty("key", Base64.encodeToString(EtasKeystore.encrypt(EtasKeystore.TRANSPORT_KEY,
                    RSAUtils.RSAEncryptAlgorithm.PKCS1_1_5.getAlgorithm(), key), Base64.NO_WRAP));
            sealed.addProperty("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            // NO_WRAP keeps each Base64 value on a single line inside the JSON.
            sealed.addProperty("data", Base64.encodeToString(c.doFinal(toJson().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
            return sealed.toString();
        } catch (Exception e) {
            MyLog.error("toJsonAes failed: " + e.getMessage());
            // Callers must treat an empty string as failure.
            return "";
        }
    }
}
