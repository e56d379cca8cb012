/*
 * Hands out IClient instances: the two common clients come back from their own cached getInstance,
 * while every upload call builds a fresh UploadFileClient.
 */
package com.meltavan.hbhx.basics.retrofit2.client.impl;

import com.meltavan.hbhx.basics.retrofit2.client.IClient;

public final class ClientFactory {
    //构建普通client
    public static IClient getCommonClient() {
        return CommonClient.getInstance();
    }

    //构建普通client
    public static IClient getCommonUrlClient() {
        return CommonUrlClient.getInstance();
    }

    //构建下载或上传client
    public static IClient newUploadFileClient() {
        return new UploadFileClient();
    }

}
