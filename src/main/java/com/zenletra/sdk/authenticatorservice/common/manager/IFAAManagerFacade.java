package com.zenletra.sdk.authenticatorservice.common.manager;

public interface IFAAManagerFacade {
    String getDeviceModel();

    /** The handle of the open TA session that commands are sent to. */
    int getTaCommandHandle();
}
