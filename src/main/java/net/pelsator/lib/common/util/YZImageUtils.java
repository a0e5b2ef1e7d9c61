package net.pelsator.lib.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片工具类
 */
public class YZImageUtils {

    /**
     * Downloads and decodes the image at the url; null when that fails.
     */
    public static Bitmap getNetBitmap(String url) {
        return YzBitmapUtils.returnBitmap(url);
    }

    /**
     * Draws the view as it is laid out into a new bitmap of its size; null for a view without
     * size.
     */
    public static Bitmap getBitmapByCanvas(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
