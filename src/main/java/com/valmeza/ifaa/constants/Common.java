package com.valmeza.ifaa.constants;

public class Common {
    /** How messages are exchanged: simple IFAA (encrypted requests), SMS, or Base64 for the MNO SDK. */
    public enum IFAAProcess {
        IFAA_SIMPLE,
        IFAA_SMS,
        IFAA_MNO_SDK
    }
}
