/*
 * Parses a TLV-encoded request into one decoded tree held in tlvRequest and offers getters that
 * each pull one tagged value out of it. The byte[] constructor decodes and validates the request,
 * while subclasses fill tlvRequest in their own constructors and reuse these getters. Each getter
 * looks its tag up in the tree and throws AuthenticatorException with code 1001 when the tag is
 * absent. Numeric getters also require an exact byte length before reading the value as
 * little-endian. The getters assume tlvRequest is set, so calling one on an instance left by the
 * no-arg constructor fails on the null field.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.base.IFAACert;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

public class BaseRequestParam {
    /**
     * Decoded root of the request. It is public so subclass constructors can assign it, and it
     * stays null until a constructor decodes a request.
     */
    public TLV tlvRequest = null;

    /**
     * Leaves tlvRequest null. Subclass constructors reach this through the implicit super() call
     * and then decode into tlvRequest themselves.
     */
    public BaseRequestParam() {

    }

    @SneakyThrows
    public short getCertAlgEncode() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_CERT_ALG_ENCODE.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CERT_ALG_ENCODE");
        }

        // Exactly two bytes are required, so a one- or four-byte value is rejected rather than
        // padded or cut down.
        if (byteTmp.length != 2) {
            throw new AuthenticatorException(1001, "Unsupported data length " + byteTmp.length);
        }

        ByteBuffer buf = ByteBuffer.wrap(byteTmp);
        // With little-endian order, bytes {0x01, 0x00} give 1, not 256.
        buf.order(ByteOrder.LITTLE_ENDIAN);

        return buf.getShort();
    }

    /**
     * 获取证书链
     *
     * @return 证书链
     */
    @SneakyThrows
    public IFAACert getCertChain() {
        byte[] cert_chain = tlvRequest.getValueByTag(TagType.TAG_CERT_CHAIN.getValue());
        if (null == cert_chain) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CERT_CHAIN");
        }

        return new IFAACert(cert_chain);
    }

    /**
     * 获取注册challenge
     *
     * @return challenge数据(byte数组)
     */
    @SneakyThrows
    public byte[] getChallenge() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_CHALLENGE.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CHALLENGE");
        }

        return byteTmp;
    }

    @SneakyThrows
    public int getLevels() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_LEVEL.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_LEVEL");
        }

        // Exactly four bytes are required for the int read below.
        if (byteTmp.length != 4) {
            throw new AuthenticatorException(1001, "Unsupported data length " + byteTmp.length);
        }

        ByteBuffer buf = ByteBuffer.wrap(byteTmp);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // Read little-endian, {0x02, 0x00, 0x00, 0x00} gives 2.
        return buf.getInt();
    }

    /**
     * 获取签名值
     *
     * @return 签名值(byte数组)
     */
    @SneakyThrows
    public byte[] getSign() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_SIGNATURE.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_SIGNATURE");
        }

        return byteTmp;
    }

    @SneakyThrows
    public short getSignAlg() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_SIGN_ALGORITHM.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_SIGN_ALGORITHM");
        }

        if (byteTmp.length != 2) {
            // The same two-byte rule as getCertAlgEncode applies, and the value is read
            // little-endian in the same way.
            throw new AuthenticatorException(1001, "Unsupported data length " + byteTmp.length);
        }

        ByteBuffer buf = ByteBuffer.wrap(byteTmp);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        return buf.getShort();
    }

    /**
     * 获取token
     *
     * @return token数据(byte数组)
     */
    @SneakyThrows
    public byte[] getToken() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_TOKEN.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_TOKEN");
        }

        return byteTmp;
    }

    /**
     * 构造方法，用于解析TLV格式的请求
     *
     * @param bytes byte数组格式的TLV格式请求
     */
    @SneakyThrows
    public BaseRequestParam(byte[] bytes) {
        tlvRequest = new TLV();
        try {
            tlvRequest.decode(bytes);
        } catch (TLVException e) {
            // A decode failure is printed and then rethrown wrapped with code 1001, so callers see
            // one exception type.
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }

        // Rejects a TLV with zero length, an empty value or no directory structure, because the
        // getters look tags up inside it. tlvRequest is cleared before the throw.
        if (tlvRequest.getLength() == 0 || tlvRequest.getValue().length == 0 || !tlvRequest.isDirectory()) {
            tlvRequest = null;
            throw new AuthenticatorException(1001, "request is null");
        }
    }
}
