/*
 * Pairs a TA status code with its response bytes, both fixed at construction. getStatusStringIFAA
 * names a status for messages. Codes 1004 and 1006 share one name, and an unlisted code keeps its
 * number; for example, 42 gives IFAA_ERR_UNKNOWN(42).
 */
package com.zenletra.sdk.authenticatorservice.common.message;

/** A TA answer: status 0 is success and data the TLV response. */
public class Result {
    private final int status;
    private final byte[] data;

    public Result(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }

    public static String getStatusStringIFAA(int status) {
        switch (status) {
            case 0: return "IFAA_ERR_SUCCESS";
            case 1001: return "IFAA_ERR_BAD_PARAM";
            case 1002: return "IFAA_ERR_KEY_ALG_NOT_SUPPORT";
            case 1003: return "IFAA_ERR_NO_DEVICE_KEY";
            case 1004:
            case 1006: return "IFAA_ERR_SIGN";
            case 1005: return "IFAA_ERR_UN_INITIALIZED";
            default: return "IFAA_ERR_UNKNOWN(" + status + ")";
        }
    }
}
