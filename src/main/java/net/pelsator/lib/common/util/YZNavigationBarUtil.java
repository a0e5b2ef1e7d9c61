package net.pelsator.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 虚拟导航栏工具类
 */
public class YZNavigationBarUtil {

    /**
     * The height in pixels taken by the navigation bar: the full display height less the usable
     * height.
     */
    @SuppressWarnings("deprecation")
    public static int getVirtualBarHeigh(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /**
     * True when the system shows a navigation bar on screen.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return context instanceof Activity && getVirtualBarHeigh(context) > 0;
    }
}
