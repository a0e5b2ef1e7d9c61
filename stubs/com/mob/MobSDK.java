package com.mob;

import android.content.Context;

/**
 * Stand-in for the MobTech SDK's entry point, which no registry serves. It keeps the application
 * context it was started with.
 */
public class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
