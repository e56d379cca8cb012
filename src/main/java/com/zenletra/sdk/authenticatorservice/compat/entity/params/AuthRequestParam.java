/*
 * Decodes an authentication request into the inherited tlvRequest TLV tree and reads the auth-data
 * and auth-type tags from it. Construction fails unless the top-level TLV decodes to a non-empty
 * directory, so the getters run only on a decoded tree.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.SneakyThrows;

public class AuthRequestParam extends BaseRequestParam {
    @SneakyThrows
    public AuthRequestParam(byte[] authReq) {
        // 解析AuthReq
        tlvRequest = new TLV();
        try {
            // Decode failures are rethrown as AuthenticatorException with code 1001.
            tlvRequest.decode(authReq);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }

        if (tlvRequest.getLength() == 0 ||
                tlvRequest.getValue().length == 0 ||
                !tlvRequest.isDirectory()) {
            tlvRequest = null;
            throw new AuthenticatorException("authRequest is null");
        }
    }

    /**
     * 获取请求数据
     */
    @SneakyThrows
    public byte[] getAuthData() {
        // A missing tag throws instead of returning null, so callers never get a null result.
        byte[] authData = tlvRequest.getValueByTag(TagType.TAG_AUTH_DATA.getValue());
        if (authData == null) {
            throw new AuthenticatorException("Failed to read TAG_AUTH_DATA");
        }
        return authData;
    }

    /**
     * 获取认证类型
     */
    @SneakyThrows
    public short getAuthType() {
        byte[] authTypeByteArray = tlvRequest.getValueByTag(TagType.TAG_AUTH_TYPE.getValue());
        if(authTypeByteArray == null) {
            throw new AuthenticatorException("Failed to read TAG_AUTH_TYPE");
        }

        // The tag must carry exactly 4 bytes, but only the first two are read as a little-endian
        // short. For example, the bytes 02 00 00 00 give 2, and the upper two bytes are never
        // examined.
        if(authTypeByteArray.length != 4){
            throw new AuthenticatorException("Unsupported data length " + authTypeByteArray.length);
        }

        ByteBuffer buffer = ByteBuffer.wrap(authTypeByteArray);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        short authType = buffer.getShort();
        return authType;
    }
}
