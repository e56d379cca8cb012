package com.meltavan.hbhx.basics.easydownload.config;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * 验证器
 */
public class AuthenticatorManager implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        System.out.println("Authenticating for response: " + response);
        System.out.println("Challenges: " + response.challenges());
        //最多重试3次
        if (countResponses(response) >= 3) {
            return null; // If we've failed 3 times, give up.
        }
        return response.request().newBuilder().build();
    }

    /**
     * Counts this response plus each one reached through priorResponse() until it returns null.
     */
    private int countResponses(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }
}
