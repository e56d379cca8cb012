/*
 * Decodes a registration request with the same checks as the base byte[] constructor, differing
 * only in the error text, and adds getters for the registration data and registration type.
 * RegResponseParam takes the token and challenge from it through the inherited getters.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

/**
 * 注册请求的解析，为注册应答RegResponseParam提供必要信息
 *
 */
public class RegRequestParam extends BaseRequestParam {
    /**
     * 构造方法，用于解析TLV格式的请求
     *
     * @param bytes byte数组格式的TLV格式请求
     */
    @SneakyThrows
    public RegRequestParam(byte[] bytes) {
        // The implicit super() leaves tlvRequest null, so decoding happens here instead of in the
        // base parser.
        tlvRequest = new TLV();
        try {
            tlvRequest.decode(bytes);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }

        if (tlvRequest.getLength() == 0 || tlvRequest.getValue().length == 0 || !tlvRequest.isDirectory()) {
            tlvRequest = null;
            throw new AuthenticatorException(1001, "regRequest is null");
        }
    }

    @SneakyThrows
    public byte[] getRegData() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_REG_DATA.getValue());
        // A missing tag is the only error here, and the bytes are returned with no length check.
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_REG_DATA");
        }

        return byteTmp;
    }

    /**
     * 获取注册类型
     *
     * @return short形式的注册类型
     */
    @SneakyThrows
    public short getRegType() {
        byte[] byteTmp = tlvRequest.getValueByTag(TagType.TAG_REG_TYPE.getValue());
        if (null == byteTmp) {
            throw new AuthenticatorException(1001, "Failed to read TAG_REG_TYPE");
        }

        // The value must be four bytes long, though only part of it is read below.
        if (byteTmp.length != 4) {
            throw new AuthenticatorException(1001, "Unsupported data length " + byteTmp.length);
        }

        ByteBuffer buf = ByteBuffer.wrap(byteTmp);
        buf.order(ByteOrder.LITTLE_ENDIAN);

        // getShort reads only the first two bytes little-endian, so {0x05, 0x00, 0x00, 0x00} gives
        // 5 and the upper two bytes are ignored.
        return buf.getShort();
    }
}
