/*
 * Builds the signed registration response from a parsed registration request, the user's public
 * key and device data. The constructor gathers each KRD field as a byte array and picks the key
 * type and public key encoding from the key's algorithm. genResponseEncode then nests those fields
 * under a KRD TLV, signs the KRD value bytes with the device key, and wraps the KRD, signature and
 * signature algorithm in one registration response TLV. sign and signAlgorithm stay null until
 * genResponseEncode runs doSignature, so the two TLV builders for them only have data after that
 * step.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.IFAAPubkey;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthInfoManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.DeviceManager;
import com.zenletra.sdk.authenticatorservice.compat.manager.UserManager;
import com.zenletra.sdk.util.DataUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * 注册请求的应答，根据RegRequestParam中的信息和用户公钥生成应答，并使用设备密钥签名
 */
public class RegResponseParam {
    /**
     * Security level written into the KRD. The constructor fixes it to the keystore-per-device
     * level.
     */
    private byte[] level;
    // region 协议字段
    private byte[] sign;
    /**
     * Set only by doSignature from the device key algorithm, together with sign.
     */
    private byte[] signAlgorithm;
    private byte[] userToken;
    private byte[] challenge;
    private byte[] deviceId;
    private byte[] authVersion;
    private byte[] regType;
    private byte[] regInfo;
    private byte[] keyType;
    private byte[] pubkeyAlgEncode;
    private byte[] ifaaPubkey;
    // endregion

    @SneakyThrows
    public RegResponseParam(Context context, RegRequestParam request) {
        // The token is read first because it selects the user key that is checked and loaded
        // below.
        userToken = request.getToken();
        challenge = request.getChallenge();
        // Device ID, auth version, current auth type and auth info come from the managers' state
        // at construction time, not from the request.
        deviceId = DeviceManager.getDeviceIdOrg(context);
        authVersion = AuthInfoManager.getInstance().getAuthVersion();
        regType = DataUtils.intToLittleEndian(AuthInfoManager.getInstance().getCurrentAuthType());
        regInfo = AuthInfoManager.getInstance().getCurrentAuthInfo();

        // Fails with code 1005 when no key is stored for this token, before any attempt to load
        // it.
        if (!UserManager.isKeyEntry(userToken)) {
            throw new AuthenticatorException(1005, "User key not found.");
        }

        PublicKey pubkey;
        try {
            pubkey = UserManager.getPubkey(userToken);
        } catch (Exception e) {
            // Any error while loading the key is wrapped with code 1000.
            throw new AuthenticatorException(1000, e);
        }

        IFAAPubkey ifaaPubkey = new IFAAPubkey(pubkey);

        int pubkeyEncodeAlg;
        // The JCA algorithm name decides both the key type and the public key encoding. An EC key
        // maps to ECDSA256 with the raw X9.62 P-256 encoding, an RSA key maps to RSA2048 with the
        // RSA PSS raw encoding, and any other algorithm fails with code 1002.
        if (pubkey.getAlgorithm().equals("EC")) {
            keyType = DataUtils.intToLittleEndian(KeyType.KEY_ECDSA256.getValue());
            pubkeyEncodeAlg = PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue();
        } else if (pubkey.getAlgorithm().equals("RSA")) {
            keyType = DataUtils.intToLittleEndian(KeyType.KEY_RSA2048.getValue());
            pubkeyEncodeAlg = PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue();
        } else {
            throw new AuthenticatorException(1002, "KeyType " + pubkey.getAlgorithm() + " not support.");
        }

        pubkeyAlgEncode = DataUtils.intToLittleEndian(pubkeyEncodeAlg);
        // The encoding identifier stored in pubkeyAlgEncode is the one used to encode the key, so
        // the encoding the KRD declares matches the key bytes it carries.
        this.ifaaPubkey = ifaaPubkey.getEncoded(pubkeyEncodeAlg);

        level = DataUtils.intToLittleEndian(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue());
    }

    /**
     * 对签名数据进行签名
     */
    @SneakyThrows
    private void doSignature(byte[] data) {
        // Fails with code 1003 before any signing if no device key exists.
        if (!DeviceManager.isDeviceKeyExist()) {
            throw new AuthenticatorException(1003, "Device key not initialized");
        }

        // 使用device key签名
        try {
            String deviceKeyAlgorithm = DeviceManager.getKeyAlgorithm();
            // contains is used rather than equals, so any device key algorithm name that includes
            // "EC" or "RSA" selects the matching SHA256 raw signature identifier.
            if (deviceKeyAlgorithm.contains("EC")) {
                signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());
            } else if (deviceKeyAlgorithm.contains("RSA")) {
                signAlgorithm = DataUtils.intToLittleEndian(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
            }
            // The full algorithm name goes to the signer, and any signing failure is wrapped with
            // code 1004.
            sign = DeviceManager.signData(deviceKeyAlgorithm, data);
        } catch (Exception e) {
            throw new AuthenticatorException(1004, e);
        }
    }

    /**
     * Collects the ten KRD fields as child TLVs in a fixed order, then sets the KRD value to the
     * encoding of those children.
     */
    private TLV genKrdTlv() {
        List<TLV> tlvs = new ArrayList<TLV>();
        TLV tlvAuthVersion = new TLV(TagType.TAG_AUTH_VERSION.getValue());
        tlvAuthVersion.setValue(this.authVersion);
        tlvs.add(tlvAuthVersion);

        TLV tlvUserToken = new TLV(TagType.TAG_TOKEN.getValue());
        tlvUserToken.setValue(this.userToken);
        tlvs.add(tlvUserToken);

        TLV tlvPubkeyAlgEncode = new TLV(TagType.TAG_PUB_ALG_ENCODE.getValue());
        tlvPubkeyAlgEncode.setValue(this.pubkeyAlgEncode);
        tlvs.add(tlvPubkeyAlgEncode);

        TLV tlvPubkey = new TLV(TagType.TAG_PUBKEY.getValue());
        tlvPubkey.setValue(this.ifaaPubkey);
        tlvs.add(tlvPubkey);

        TLV tlvKeyType = new TLV(TagType.TAG_KEY_TYPE.getValue());
        tlvKeyType.setValue(this.keyType);
        tlvs.add(tlvKeyType);

        TLV tlvChallenge = new TLV(TagType.TAG_CHALLENGE.getValue());
        tlvChallenge.setValue(this.challenge);
        tlvs.add(tlvChallenge);

        TLV tlvDeviceId = new TLV(TagType.TAG_DEVICE_ID.getValue());
        tlvDeviceId.setValue(this.deviceId);
        tlvs.add(tlvDeviceId);

        TLV tlvRegType = new TLV(TagType.TAG_REG_TYPE.getValue());
        tlvRegType.setValue(this.regType);
        tlvs.add(tlvRegType);

        TLV tlvRegInfo = new TLV(TagType.TAG_REGINFO.getValue());
        tlvRegInfo.setValue(this.regInfo);
        tlvs.add(tlvRegInfo);

        TLV tlvLevels = new TLV(TagType.TAG_LEVEL.getValue());
        tlvLevels.setValue(this.level);
        tlvs.add(tlvLevels);

        TLV tlvKrd = new TLV(TagType.TAG_KRD.getValue());
        tlvKrd.setChildren(tlvs);
        tlvKrd.setValue(tlvKrd.encodeValue());

        return tlvKrd;
    }

    /**
     * The parameters arrive as (krd, signAlg, sign), but the child list places the signature
     * before the algorithm.
     */
    private TLV genRegResTlv(TLV krd, TLV signAlg, TLV sign) {
        List<TLV> tlvs = new ArrayList<TLV>();
        tlvs.add(krd);
        tlvs.add(sign);
        tlvs.add(signAlg);

        TLV tlvReg = new TLV(TagType.TAG_REG_RESPONSE.getValue());
        tlvReg.setChildren(tlvs);
        tlvReg.setValue(tlvReg.encodeValue());

        return tlvReg;
    }

    private TLV genSignAlgTlv() {
        TLV tlvSignAlg = new TLV(TagType.TAG_SIGN_ALGORITHM.getValue());
        tlvSignAlg.setValue(this.signAlgorithm);
        return tlvSignAlg;
    }

    private TLV genSignTlv() {
        TLV tlvSign = new TLV(TagType.TAG_SIGNATURE.getValue());
        tlvSign.setValue(this.sign);

        return tlvSign;
    }

    /**
     * 将注册应答序列化后输出
     *
     * @return byte数组类型的序列化后的注册请求应答
     */
    public byte[] genResponseEncode() {
        // The KRD is built first, and the signature covers the same encodeValue bytes that
        // genKrdTlv set as the KRD value.
        TLV krdTlv = genKrdTlv();
        // 编码KRD数据
        byte[] encodedKrd = krdTlv.encodeValue();
        // 对注册请求应答进行签名
        doSignature(encodedKrd);

        // genSignAlgTlv and genSignTlv read the fields that doSignature just set. Calling them
        // before it would pass null to setValue.
        TLV regTlv = genRegResTlv(krdTlv, genSignAlgTlv(), genSignTlv());
        byte[] encoded = regTlv.encode();

        return encoded;
    }
}
