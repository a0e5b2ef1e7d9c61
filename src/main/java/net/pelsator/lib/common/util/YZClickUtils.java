/*
 * Throttles clicks with one shared static timestamp: a call passes only if at least 200 ms have
 * passed since the previous call.
 */
package net.pelsator.lib.common.util;

/**
 * 点击动作限制工具类
 */
public class YZClickUtils {
    private static long lastClickTime;

    /**
     * 是否不是快速点击（距上次点击至少200毫秒）
     */
    public static boolean isNotFastClick() {
        boolean flag = true;// true放行
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 200L) {
            flag = true;
        } else {
            flag = false;
        }
        // The timestamp is updated even when a call is rejected, so taps every 150 ms are all
        // rejected.
        lastClickTime = currentClickTime;
        return flag;
    }
}
