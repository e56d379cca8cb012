/*
 * Command ids that TAInterationV1.sendCommandAndData switches on: register, authenticate and
 * deregister.
 */
package com.zenletra.sdk.authenticatorservice.common.ta;

public class TACommands {
    public static final int COMMAND_REG = 2;
    public static final int COMMAND_AUTH = 3;
    public static final int COMMAND_DEREG = 4;
}
