/*
 * Turns any throwable from a request into an ApiFailedException with a fixed code and user-facing
 * message. Callers can then ask whether a mapped error came from the transport rather than the
 * server. fromThrowable produces the codes, and isConnectionError only reads them back.
 */
package com.meltavan.hbhx.basics.retrofit2.exception;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public class ConsumerError {

    public static final String CODE_NETWORK="100";
    public static final String CODE_UNKNOWN_HOST ="101";
    public static final String CODE_TIMEOUT ="102";
    public static final String CODE_HTTP ="103";
    public static final String CODE_SSL ="104";

    /**
     * Checks run in order and the first matching type wins. An existing ApiFailedException keeps
     * its own code and message, so mapping it twice changes nothing. Anything else, including
     * ApiLoginException, falls to code 99.
     */
    public static ApiFailedException fromThrowable(Throwable throwable) {
        String publicCode;
        String publicMsg;
        if (throwable instanceof SocketException) {
            publicCode =  CODE_NETWORK;
            publicMsg = "网络异常，请检查网络重试";
        } else if (throwable instanceof UnknownHostException) {
            publicCode = CODE_UNKNOWN_HOST;
            publicMsg = "请求失败，请检查网络重试";
        } else if (throwable instanceof SocketTimeoutException) {
            publicCode ="102";
            publicMsg = "请求超时";
        } else if (throwable instanceof HttpException) {
            publicCode ="103";
            publicMsg = "访问失败";
        } else if (throwable instanceof SSLHandshakeException) {
            publicCode = "104";
            publicMsg = "SSL连接异常";
        } else if (throwable instanceof ApiFailedException) {
            publicCode = ((ApiFailedException) throwable).getCode();
            publicMsg = throwable.getMessage();
        } else {
            publicCode = "99";
            publicMsg = "网络异常";
        }
        return new ApiFailedException(publicCode, publicMsg);
    }

    /**
     * True only for codes 100 to 104. For example, a timeout mapped to "102" counts, while "99"
     * does not. A server code passed through unchanged also counts if it happens to be one of
     * these.
     */
    public static boolean isConnectionError(ApiFailedException apiException){
        return CODE_NETWORK.equals(apiException.getCode())
                ||CODE_UNKNOWN_HOST.equals(apiException.getCode())
                ||CODE_TIMEOUT.equals(apiException.getCode())
                ||CODE_HTTP.equals(apiException.getCode())
                ||CODE_SSL.equals(apiException.getCode());
    }
}
