/*
 * Decodes a deregistration request into the inherited tlvRequest and adds getters for the
 * authentication type and the deregistration data. Validation matches the other request parsers,
 * but decoding goes through a ByteArray wrapper. Its AuthenticatorExceptions carry no code, unlike
 * the 1001 the base getters use.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

public class UnReqRequestParam extends BaseRequestParam {

    /**
     * 构造方法，用于解析TLV格式的请求
     *
     * @param bytes byte数组格式的TLV格式请求
     */
    @SneakyThrows
    public UnReqRequestParam(byte[] bytes) {
        // Decodes through the ByteArray overload of TLV.decode rather than the byte[] overload the
        // other parsers use.
        ByteArray byteArray = ByteArray.wrap(bytes);
        tlvRequest = new TLV();
        try {
            tlvRequest.decode(byteArray);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }

        // An empty TLV or one without directory structure is cleared and rejected.
        if (tlvRequest.getLength() == 0 || tlvRequest.getValue().length == 0 || !tlvRequest.isDirectory()) {
            tlvRequest = null;
            throw new AuthenticatorException("unRegRequest is null");
        }
    }

    /**
     * 获取认证类型
     *
     * @return short形式的认证类型
     */
    @SneakyThrows
    public short getAuthType() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_AUTH_TYPE.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException("Failed to read TAG_AUTH_TYPE");
        }

        // Four bytes are required, but getShort below reads only the first two little-endian.
        if (byteTmp.length != 4) {
            throw new AuthenticatorException("Unsupported data length " + byteTmp.length);
        }

        ByteBuffer buf = ByteBuffer.wrap(byteTmp);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // For example, {0x03, 0x00, 0x00, 0x00} gives 3, and the upper two bytes are ignored.
        return buf.getShort();
    }

    @SneakyThrows
    public byte[] getDeregData() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_DEREG_DATA.getValue());
        // A missing tag is the only error here, and the raw bytes are returned with no length
        // check.
        if (null == byteTmp) {
            throw new AuthenticatorException("Failed to read TAG_DEREG_DATA");
        }

        return byteTmp;
    }
}
