package com.valmeza.ifaa.bean;

/** Key exchange data: the random, the encrypted master secret (client) or master IV (server). */
public class KeyExchange {
    private IFAARandom random;
    private String masterSecret;
    private String masterIv;

    public IFAARandom getRandom() {
        return random;
    }

    public void setRandom(IFAARandom random) {
        this.random = random;
    }

    public void setMasterSecret(String masterSecret) {
        this.masterSecret = masterSecret;
    }

    public String getMasterIv() {
        return masterIv;
    }
}
