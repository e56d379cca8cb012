/*
 * Converts between int and 4-byte arrays, writing little-endian and reading big-endian.
 */
package com.zenletra.sdk.util;

public class DataUtils {
    public static byte[] intToLittleEndian(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * E.g. bytes 00 00 01 02 at offset read as 258; offset+3 must lie inside data.
     */
    public static int bigEndianToInt(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
