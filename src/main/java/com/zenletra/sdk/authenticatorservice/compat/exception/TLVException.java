package com.zenletra.sdk.authenticatorservice.compat.exception;

/** Unchecked, since TLV decoding raises it from methods that declare no exceptions. */
public class TLVException extends RuntimeException {
    public TLVException(String message) {
        super(message);
    }

    public TLVException(Exception cause) {
        super(cause);
    }
}
