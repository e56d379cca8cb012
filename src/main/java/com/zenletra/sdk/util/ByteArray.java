/*
 * Walks a fixed array with bounds checks, throwing IndexOutOfBoundsException instead of growing
 * it.
 */
package com.zenletra.sdk.util;

/**
 * Cursor over a byte array: UINT16 values are little-endian. Reads and writes share one position.
 */
public class ByteArray {
    private final byte[] data;
    /**
     * Starts at 0 and only moves forward.
     */
    private int pos;

    public ByteArray(byte[] data) {
        this.data = data;
    }

    public static ByteArray wrap(byte[] data) {
        return new ByteArray(data);
    }

    public boolean end() {
        return pos >= data.length;
    }

    public byte readByte() {
        if (pos >= data.length) {
            throw new IndexOutOfBoundsException("read past end at " + pos);
        }
        return data[pos++];
    }

    public int readUINT16() {
        // Low byte first, e.g. bytes 0x34 0x12 read as 0x1234; the result is 0..65535. If only one
        // byte is left, the first read still advances pos before the second throws.
        int lo = readByte() & 0xff;
        return lo | ((readByte() & 0xff) << 8);
    }

    public void writeUINT16(int value) {
        // Only the low 16 bits are kept, e.g. 0x12345 writes 0x45 0x23.
        write(new byte[]{(byte) value, (byte) (value >> 8)}, 2);
    }

    public void write(byte[] bytes, int length) {
        // The check comes before the copy, so a failed write leaves data and pos unchanged.
        if (pos + length > data.length) {
            throw new IndexOutOfBoundsException("write past end at " + pos);
        }
        System.arraycopy(bytes, 0, data, pos, length);
        pos += length;
    }
}
