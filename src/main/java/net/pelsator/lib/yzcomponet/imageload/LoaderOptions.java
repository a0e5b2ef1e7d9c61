/*
 * Holds one image request: its source, target size, scaling, placeholder and error images, cache
 * flags and transforms. Options are filled in through package-private constructors and chainable
 * setters. Calling into stores the target view and passes the options to the shared YZImageLoader,
 * which forwards them to its configured strategy. So into must come last in a chain, and every
 * setter must be called before it.
 */
package net.pelsator.lib.yzcomponet.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.annotation.DrawableRes;

import java.io.File;

/**
 * 加载图片的选项配置：用户通过设置需要的参数进行操作
 */

public class LoaderOptions {
    public String url;
    public int drawableResId;
    public File file;
    public Uri uri;
    public int targetWidth, targetHeight; // 图片重制大小 目标view
    public boolean isCenterCrop;//裁剪
    public boolean isCenterInside;//内切
    /**
     * Defaults to RGB_565, which stores each pixel in two bytes and has no alpha channel.
     */
    public Bitmap.Config config = Bitmap.Config.RGB_565;
    public Drawable errorHolder;
    public int errorResId;
    public Drawable placeHolder;
    public int placeholderResId;

    public boolean skipMemoryCache;
    public boolean skipLocalCache;

    public float rotateRotationAngle;//旋转角度
    public float raduis;
    public boolean isRound;
    public View targetView;
    public boolean isGif;

    /**
     * The constructors are package-private, so callers outside this package get options from
     * YZImageLoader.load.
     */
    LoaderOptions(String url) {
        this.url = url;
    }

    /**
     * A resource id of 0 counts as unset in the Glide strategy, which then looks for a uri.
     */
    LoaderOptions(@DrawableRes int drawableResId) {
        this.drawableResId = drawableResId;
    }

    LoaderOptions(Uri uri) {
        this.uri = uri;
    }

    public void into(View targetView) {
        this.targetView = targetView;
        YZImageLoader.getInstance().loadOptions(this);
    }

    public LoaderOptions placeholder(@DrawableRes int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public LoaderOptions error(@DrawableRes int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public LoaderOptions round() {
        isRound = true;
        return this;
    }

}
