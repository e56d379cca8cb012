package com.valmeza.ifaa.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A reply of the IFAA server: code "0000" on success, msg the Base64 IFAF message, token the
 * user's IFAA token, syncResponse the server's transport key, unRegMsg a deregistration to run.
 */
public class IFAAResponse {
    private String code;
    private String msg;
    private String action;
    private String token;
    private String syncResponse;
    private String unRegMsg;

    /** Null when the text is not an IFAA response. */
    public static IFAAResponse fromJson(String json) {
        try {
            return json == null ? null : new Gson().fromJson(json, IFAAResponse.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAction() {
        return action;
    }

    public String getToken() {
        return token;
    }

    public String getSyncResponse() {
        return syncResponse;
    }

    public String getUnRegMsg() {
        return unRegMsg;
    }
}
