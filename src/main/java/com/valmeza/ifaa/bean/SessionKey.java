/*
 * Holds the three byte arrays of a session key: master secret, master IV and MAC secret. Setters
 * store the given arrays and getters return them without copying.
 */
package com.valmeza.ifaa.bean;

public class SessionKey {
    private byte[] masterSecret;
    private byte[] masterIv;
    private byte[] macSecret;

    public byte[] getMasterSecret() {
        return masterSecret;
    }

    public void setMasterSecret(byte[] masterSecret) {
        this.masterSecret = masterSecret;
    }

    public byte[] getMasterIv() {
        return masterIv;
    }

    public void setMasterIv(byte[] masterIv) {
        this.masterIv = masterIv;
    }

    public byte[] getMacSecret() {
        return macSecret;
    }

    public void setMacSecret(byte[] macSecret) {
        this.macSecret = macSecret;
    }
}
