/*
 * Carries a request's type and version, fixed at construction, plus data, user id and transaction
 * type, which are set afterwards. Only type and data have getters; the fingerprint authenticator
 * reads them to choose the operation and to hand the data to AuthManager.
 */
package com.zenletra.sdk.auth.message;

/** A request to the authenticator: type 2 register, 3 authenticate, 4 deregister. */
public class AuthenticatorMessage {
    private final int type;
    private final int version;
    private String data;
    private String userId;
    private String transType;

    public AuthenticatorMessage(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
