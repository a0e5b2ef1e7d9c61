/*
 * Stores the server address and cookie in the preference store named "Server", under the keys
 * "Address" and "Cookie", using a new helper on each call; values never stored read back as "".
 * The user agent and the log switch live only in static fields.
 */
package net.pelsator.lib.net.constans;

import android.content.Context;

import net.pelsator.lib.common.cache.YZPreferenceHelper;

/**
 * @brief 网络访问数据保存
 */
public class YZServerConstants {
    /**
     * Read once when the class loads, from the system property "http.agent"; it may be null, which
     * the request interceptor checks before adding the header.
     */
    private static final String USER_AGENT = System.getProperty("http.agent");

    /**
     * 存储服务器地址
     * @param address 地址
     */
    public static void setAddress(Context context, String address){
        YZPreferenceHelper helperSys = new YZPreferenceHelper(context, "Server");
        helperSys.putString("Address", address);
    }

    /**
     * 获得服务器地址
     * @return 服务器地址
     */
    public static String getAddress(Context context){
        YZPreferenceHelper helperSys = new YZPreferenceHelper(context, "Server");
        return helperSys.getString("Address", "");
    }

    /**
     * 存储cookie
     * @param cookie 保存信息
     */
    public static void setCookie(Context context, String cookie){
        YZPreferenceHelper helperSys = new YZPreferenceHelper(context, "Server");
        helperSys.putString("Cookie", cookie);
    }

    /**
     * @return 获得cookie
     */
    public static String getCookie(Context context){
        YZPreferenceHelper helperSys = new YZPreferenceHelper(context, "Server");
        return helperSys.getString("Cookie", "");
    }

    /**
     * @return 获得userAgent
     */
    public static String getUserAgent() {
        return USER_AGENT;
    }

    /**
     * Not stored in preferences; it is false until YZNetConsole.init sets it.
     */
    private static boolean netLogSwitch;
    /**
     * 设置网络请求日志开关
     * @param netLogSwitch 是否打印网络日志
     */
    public static void setNetLogSwitch(boolean netLogSwitch) {
        YZServerConstants.netLogSwitch = netLogSwitch;
    }

    /**
     * @return 网络请求日志开关
     */
    public static boolean getNetLogSwitch() {
        return netLogSwitch;
    }
}
