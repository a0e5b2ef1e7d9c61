package com.alibaba.sdk.android.push;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Alibaba Cloud (EMAS) push service, which no registry serves. There is no push
 * server here: registration reports a failure, while the channel switch and the aliases are kept
 * as local state and reported back as such.
 */
public class CloudPushService {

    public static final String ERROR_NO_SERVER = "NO_PUSH_SERVER";

    private int logLevel;
    private boolean channelOn = true;
    private final Set<String> aliases = new LinkedHashSet<>();
    private Bitmap notificationLargeIcon;
    private int notificationSmallIcon;

    public CloudPushService() {
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * No push server can be reached, so the device never gets a push id and the callback hears
     * of the failure.
     */
    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        if (callback != null) {
            callback.onFailed(ERROR_NO_SERVER, "no push server is available to register app key " + appKey);
        }
    }

    public void setNotificationLargeIcon(Bitmap bitmap) {
        this.notificationLargeIcon = bitmap;
    }

    public void setNotificationSmallIcon(int iconId) {
        this.notificationSmallIcon = iconId;
    }

    /**
     * Reports "on" or "off", the local channel state.
     */
    public void checkPushChannelStatus(CommonCallback callback) {
        if (callback != null) {
            callback.onSuccess(channelOn ? "on" : "off");
        }
    }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        if (callback != null) {
            callback.onSuccess("on");
        }
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        if (callback != null) {
            callback.onSuccess("off");
        }
    }

    public void addAlias(String alias, CommonCallback callback) {
        aliases.add(alias);
        if (callback != null) {
            callback.onSuccess(alias);
        }
    }

    /**
     * A null alias removes every alias of this device.
     */
    public void removeAlias(String alias, CommonCallback callback) {
        if (alias == null) {
            aliases.clear();
        } else {
            aliases.remove(alias);
        }
        if (callback != null) {
            callback.onSuccess(alias);
        }
    }
}
