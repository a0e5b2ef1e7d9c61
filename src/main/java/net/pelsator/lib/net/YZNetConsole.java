package net.pelsator.lib.net;

import android.content.Context;

import net.pelsator.lib.net.constans.YZServerConstants;

/**
 * @brief 网络库
 */
public class YZNetConsole {
    /**
     * 初始化操作
     *
     * @param context 上下文
     * @param printNetLog 网络日志是否打印
     */
    public static void init(Context context, boolean printNetLog) {
        YZServerConstants.setNetLogSwitch(printNetLog);
        YZNetServer.init(context);
    }
}
