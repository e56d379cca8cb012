/*
 * Builds a signed authentication response as a TLV tree. The constructor takes the token and
 * challenge from the request, and the device id, version, auth type and auth info from the
 * managers. genResponseEncode packs seven fields into a signed-data TLV, signs its encoded value
 * with the user's key, and wraps the signed data, signature and algorithm in one auth-response
 * TLV. sign and signAlgorithm are set only in doSignature, so genSignTlv and genSignAlgTlv must
 * run after it, which genResponseEncode does.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class AuthResponseParam {

    private AuthRequestParam authRequestParam;

    private byte[] userToken;
    private byte[] sign;
    private byte[] authVersion;
    private byte[] regType;
    private byte[] level;
    private byte[] authInfo;
    private byte[] challenge;
    private byte[] deviceId;

    /**
     * A little-endian algorithm code chosen in doSignature from the user key's algorithm name. It
     * stays null when the name contains neither "EC" nor "RSA".
     */
    private byte[] signAlgorithm;

    /**
     * AuthResponseParam constructor
     */
    public AuthResponseParam(Context context, AuthRequestParam authRequestParam) {
        this.authRequestParam = authRequestParam;
        // The token and challenge come from the request and are placed in the signed data, so the
        // signature covers them.
        userToken = authRequestParam.getToken();
        challenge = authRequestParam.getChallenge();
        deviceId = DeviceManager.getDeviceIdOrg(context);
        authVersion = AuthInfoManager.getInstance().getAuthVersion();
        // The auth type is whatever AuthInfoManager reports as current, not the value that
        // getAuthType would read from the request.
        regType = DataUtils.intToLittleEndian(AuthInfoManager.getInstance().getCurrentAuthType());
        authInfo = calAuthInfo();
        // Every response uses the same keystore-per-device security level.
        level = DataUtils.intToLittleEndian(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue());
    }

    /**
     * 计算认证信息
     */
    private byte[] calAuthInfo() {
        return AuthInfoManager.getInstance().getCurrentAuthInfo();
    }

    /**
     * 执行签名
     */
    @SneakyThrows
    private void doSignature(byte[] genSignData) {
        // Fails with code 1005 when no key entry exists for this token, before any signing is
        // attempted.
        if (!UserManager.isKeyEntry(userToken)) {
            throw new AuthenticatorException(1005, "User key not initialized");
        }

        try {
            String keyAlgorithm = UserManager.getKeyAlgorithm(userToken);
            // EC is tested before RSA, in the same order as IFAAPubkey. The chosen code is stored
            // little-endian like the other integer fields.
            if (keyAlgorithm.contains("EC")) {
                signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());
            } else if (keyAlgorithm.contains("RSA")) {
                signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
            }
            sign = UserManager.sign(keyAlgorithm, userToken, genSignData);
        } catch (Exception e) {
            // Any failure while reading the key algorithm or signing is rethrown with code 1006.
            throw new AuthenticatorException(1006, e);
        }
    }

    /**
     * 生成认证响应TLV对象
     */
    private TLV genAuthResTlv(TLV signedDataTlv, TLV signAlgorithmTlv, TLV signatureTlv) {
        // Children are added as signed data, signature, then algorithm. This order, not the order
        // of the parameters, sets their order in the encoding.
        List<TLV> authResTlvList = new ArrayList<>();
        authResTlvList.add(signedDataTlv);
        authResTlvList.add(signatureTlv);
        authResTlvList.add(signAlgorithmTlv);

        TLV authResponseTlv = new TLV(TagType.TAG_AUTH_RESPONSE.getValue());
        authResponseTlv.setChildren(authResTlvList);
        authResponseTlv.setValue(authResponseTlv.encodeValue());
        return authResponseTlv;
    }

    /**
     * 生成签名算法
     */
    private TLV genSignAlgTlv() {
        TLV signAlgorithmTlv = new TLV(TagType.TAG_SIGN_ALGORITHM.getValue());
        signAlgorithmTlv.setValue(signAlgorithm);
        return signAlgorithmTlv;
    }

    /**
     * 生成签名数据TLV对象
     */
    private TLV genSignDataTlv() {
        // The capacity of 10 is only a sizing hint. Seven children are added below, and their
        // order here is their order in the signed bytes.
        List<TLV> signedData = new ArrayList<>(10);

        // 1、版本信息
        TLV tlvAuthVerion = new TLV(TagType.TAG_AUTH_VERSION.getValue());
        tlvAuthVerion.setValue(authVersion);
        signedData.add(tlvAuthVerion);
        // 2、令牌
        TLV tlvUserToken = new TLV(TagType.TAG_TOKEN.getValue());
        tlvUserToken.setValue(userToken);
        signedData.add(tlvUserToken);
        // 3、挑战值
        TLV tlvChallenge = new TLV(TagType.TAG_CHALLENGE.getValue());
        tlvChallenge.setValue(challenge);
        signedData.add(tlvChallenge);
        // 4、设备ID
        TLV tlvDeviceId = new TLV(TagType.TAG_DEVICE_ID.getValue());
        tlvDeviceId.setValue(deviceId);
        signedData.add(tlvDeviceId);
        // 5、注册类型
        TLV tlvRegType = new TLV(TagType.TAG_AUTH_TYPE.getValue());
        tlvRegType.setValue(regType);
        signedData.add(tlvRegType);
        // 6、认证信息
        TLV tlvAuthInfo = new TLV(TagType.TAG_AUTHINFO.getValue());
        tlvAuthInfo.setValue(authInfo);
        signedData.add(tlvAuthInfo);
        // 7、安全等级
        TLV tlvSecurityLevel = new TLV(TagType.TAG_LEVEL.getValue());
        tlvSecurityLevel.setValue(level);
        signedData.add(tlvSecurityLevel);

        TLV tlvSignedData = new TLV(TagType.TAG_SIGNED_DATA.getValue());
        tlvSignedData.setChildren(signedData);
        tlvSignedData.setValue(tlvSignedData.encodeValue());
        return tlvSignedData;
    }

    /**
     * 生成签名TLV对象
     */
    private TLV genSignTlv(){
        TLV signatureTlv = new TLV(TagType.TAG_SIGNATURE.getValue());
        signatureTlv.setValue(sign);
        return signatureTlv;
    }

    /**
     * 生成AuthResponse
     */
    public byte[] genResponseEncode() {
        // 生成将要签名的数据
        TLV signedDataTlv = genSignDataTlv();
        // The bytes signed come from encodeValue of the signed-data TLV, while the final output at
        // the end uses encode on the outer response.
        byte[] authBuff = signedDataTlv.encodeValue();
        // 执行签名
        doSignature(authBuff);
        // 生成签名TLV对象
        TLV signatureTlv = genSignTlv();
        // 生成签名算法TLV对象
        TLV signAlgTlv = genSignAlgTlv();
        // 生成认证响应对象
        TLV authResponseTlv = genAuthResTlv(signedDataTlv, signAlgTlv, signatureTlv);

        // Each call signs again, overwriting sign and signAlgorithm, so calling this twice
        // produces two separately signed responses.
        return authResponseTlv.encode();
    }
}
