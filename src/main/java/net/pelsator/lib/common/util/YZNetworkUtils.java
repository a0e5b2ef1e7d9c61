package net.pelsator.lib.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类; init must run with a Context before the checks are used.
 */
public class YZNetworkUtils {
    private static Context context;

    public static void init(Context context) {
        YZNetworkUtils.context = context.getApplicationContext();
    }

    /**
     * True when a network is connected.
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the connected network is mobile data rather than WiFi, so large downloads are
     * worth a warning.
     */
    public static boolean is4G() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
