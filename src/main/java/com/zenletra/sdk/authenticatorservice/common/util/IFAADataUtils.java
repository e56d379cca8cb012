package com.zenletra.sdk.authenticatorservice.common.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenletra.sdk.authenticatorservice.common.message.Result;

/** Builds the IFAF response message for the server from the TA answer. */
public class IFAADataUtils {
    /** {header, deviceModel, signedData:{identifyData: URL-safe Base64 of the TA's TLV}}. */
    public static String makeResponseData(String deviceModel, Object header, Result result) {
        JsonObject signed = new JsonObject();
        signed.addProperty("identifyData", Base64.encodeToString(result.getData(), Base64.URL_SAFE | Base64.NO_WRAP));
        JsonObject msg = new JsonObject();
        msg.add("header", new Gson().toJsonTree(header));
        msg.addProperty("deviceModel", deviceModel);
        msg.add("signedData", signed);
        return msg.toString();
    }
}
