package net.pelsator.lib.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 尺寸转换工具类
 */
public class YZMeasureUtils {

    /**
     * Dp as whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }

    /**
     * Sp as whole pixels, rounded.
     */
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    public static float px2sp(Context context, float px) {
        return px / metrics(context).scaledDensity;
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Shares the group's inner width evenly among its children and makes each child square. Run it
     * once the group is laid out (e.g. from View.post), since it reads the measured width.
     */
    public static void averageSquareView(ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        if (count == 0) {
            return;
        }
        int width = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int margins = 0;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                margins = ((ViewGroup.MarginLayoutParams) params).leftMargin
                        + ((ViewGroup.MarginLayoutParams) params).rightMargin;
            }
            int size = Math.max(0, width / count - margins);
            params.width = size;
            params.height = size;
            child.setLayoutParams(params);
        }
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
