package com.alibaba.sdk.android.push.register;

import android.content.Context;

/**
 * Stand-in for the Meizu channel of the Alibaba Cloud (EMAS) push SDK, which no registry serves.
 * There is no vendor push service here, so registering opens no channel.
 */
public class MeizuRegister {

    private MeizuRegister() {
    }

    public static boolean register(Context context, String appId, String appKey) {
        return false;
    }
}
