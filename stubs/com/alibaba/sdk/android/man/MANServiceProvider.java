package com.alibaba.sdk.android.man;

/**
 * Stand-in for the Alibaba Cloud mobile analytics (MAN) SDK's entry point, which no registry
 * serves. It hands out the one analytics service of the process.
 */
public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    private MANServiceProvider() {
    }

    public static MANService getService() {
        return SERVICE;
    }
}
