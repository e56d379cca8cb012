package com.zenletra.sdk.authenticatorservice.compat.entity.params;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SecurityHeader {
    private int headerTotalLen = 0; // header 总长度
    private int version = 0; // 版本号

    private byte[] signature = null; // 数据签名
    private String packageName = null; // 包名
    private int command = -1; // 命令码

    public SecurityHeader(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        version = byteBuffer.getInt();

        signature = readLengthPrefixed(byteBuffer);

        byte[] bytes = readLengthPrefixed(byteBuffer);
        // The bytes are decoded with the platform default charset.
        packageName = new String(bytes);

        command = byteBuffer.getInt();
        // The recorded length is the read position after the command field plus four more bytes.
        headerTotalLen = byteBuffer.position() + 4;
    }

    /**
     * Reads a four-byte length and then that many bytes. A negative length, or one larger than
     * what remains (for example 3 with only 2 bytes left), throws before anything is allocated.
     */
    private static byte[] readLengthPrefixed(ByteBuffer byteBuffer) {
        int len = byteBuffer.getInt();
        if (len < 0 || len > byteBuffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[len];
        byteBuffer.get(bytes);
        return bytes;
    }

    public int getCommand() {
        return (command);
    }

    public int getHeaderTotalLen() {
        return (headerTotalLen);
    }

    public String getPackageName() {
        return (packageName);
    }

    public byte[] getSignature() {
        return (signature);
    }

    public int getVersion() {
        return (version);
    }

    /**
     * The setters overwrite parsed values without any check.
     */
    public void setCommand(int command) {
        this.command = command;
    }

    public void setHeaderTotalLen(int headerTotalLen) {
        this.headerTotalLen = headerTotalLen;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
