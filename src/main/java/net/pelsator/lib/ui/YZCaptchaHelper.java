/*
 * Shows a server-sent SVG captcha in an ImageView, or a placeholder image when no data arrives.
 */
package net.pelsator.lib.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pixplicity.sharp.Sharp;

/**
 * 验证码帮助类
 */

public class YZCaptchaHelper {
    /**
     * 加载验证码数据
     *
     * @param captchaImg 验证码ImageView
     * @param data       验证码返回的SVG字符串
     */
    public static void loadCaptchaSvgData(ImageView captchaImg, String data) {
        if (TextUtils.isEmpty(data)) {
            captchaImg.setImageResource(R.drawable.ic_captcha_load_img);
        } else {
            captchaImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // Sharp renders the SVG into the view. The drawable it produces is then redrawn into a
            // shorter bitmap, which replaces it.
            Sharp.loadString(data).into(captchaImg);
            Bitmap bitmap = drawableToBitmap(captchaImg.getDrawable(), 0.4);
            captchaImg.setImageBitmap(bitmap);
        }
    }

    /**
     * Draws the drawable at its intrinsic size onto a bitmap whose height is scaleSizi times that
     * size, so only the top rows remain. Example: a 200x100 drawable with 0.4 becomes a 200x40
     * bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, double scaleSizi) { // 创建一个高度按比例缩放的透明位图
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        Bitmap outBitmap = Bitmap.createBitmap(width, (int) (height * scaleSizi), Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(outBitmap);
        drawable.draw(cas);
        return outBitmap;
    }
}
