package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

/**
 * Stand-in for the Huawei channel of the Alibaba Cloud (EMAS) push SDK, which no registry
 * serves. There is no vendor push service here, so registering opens no channel.
 */
public class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static boolean register(Application application) {
        return false;
    }
}
