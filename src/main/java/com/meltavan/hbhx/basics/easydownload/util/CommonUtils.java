package com.meltavan.hbhx.basics.easydownload.util;

public class CommonUtils {
    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
