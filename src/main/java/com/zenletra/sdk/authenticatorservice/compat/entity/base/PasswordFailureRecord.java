/*
 * Holds a version, a failure counter and a last-checked timestamp, and converts them to and from a
 * 16-byte little-endian record. A new instance starts at version 1 with zeros.
 * setPasswordFailureRecord overwrites the fields from stored bytes, and getEncoded writes them
 * back in the same order.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PasswordFailureRecord {

    private int version;
    private int failureCounter;
    private long lastCheckedTimestamp;
    private final static int DEFAULT_RECORD_VERSION = 1;

    public PasswordFailureRecord() {
        this.version = DEFAULT_RECORD_VERSION;
        this.failureCounter = 0;
        this.lastCheckedTimestamp = 0;
    }

    /**
     * add failureCounter
     */
    public void addFailureCounter() {
        // There is no upper bound, so past Integer.MAX_VALUE the counter wraps to a negative
        // value.
        ++failureCounter;
    }

    /**
     * Get byte data
     */
    public byte[] getEncoded() {
        // 16 bytes = 4 for the version, 4 for the counter and 8 for the timestamp, written in that
        // order.
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(version);
        buffer.putInt(failureCounter);
        buffer.putLong(lastCheckedTimestamp);
        return buffer.array();
    }

    /**
     * Get failureCounter
     */
    public int getFailureCounter() {
        return failureCounter;
    }

    /**
     * Get lastCheckedTimestamp
     */
    public long getLastCheckedTimestamp() {
        return lastCheckedTimestamp;
    }

    /**
     * get version
     */
    public int getVersion() {
        return version;
    }

    /**
     * set FailureCounter
     */
    public void setFailureCounter(int failureCounter) {
        this.failureCounter = failureCounter;
    }

    /**
     * set lastCheckedTimestamp
     */
    public void setLastCheckedTimestamp(long lastCheckedTimestamp) {
        this.lastCheckedTimestamp = lastCheckedTimestamp;
    }

    /**
     * set byte data
     */
    public boolean setPasswordFailureRecord(byte[] passwordFailureRecord) {
        // The guard only rejects null or empty input. Anything shorter than 16 bytes throws
        // BufferUnderflowException inside the try, which is caught and gives false. Fields read
        // before the underflow stay overwritten: for example, an 8-byte input replaces the version
        // and counter but keeps the old timestamp. Bytes past 16 are ignored.
        if (passwordFailureRecord != null && passwordFailureRecord.length >= 1) {
            try {
                ByteBuffer buffer = ByteBuffer.wrap(passwordFailureRecord);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                this.version = buffer.getInt();
                this.failureCounter = buffer.getInt();
                this.lastCheckedTimestamp = buffer.getLong();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * set version
     */
    public void setVersion(int version) {
        this.version = version;
    }
}
