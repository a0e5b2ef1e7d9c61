package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Alibaba Cloud mobile analytics (MAN) client, which no registry serves. It
 * keeps its settings, and with no analytics server nothing is sent anywhere.
 */
public class MANAnalytics {

    private boolean debug;
    private String appVersion;
    private String channel;
    private String appKey;

    MANAnalytics() {
    }

    public void turnOnDebug() {
        debug = true;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void init(Application application, Context context, String appKey, String appSecret) {
        this.appKey = appKey;
    }
}
