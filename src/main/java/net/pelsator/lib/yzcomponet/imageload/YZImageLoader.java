/*
 * Singleton entry point that builds LoaderOptions and forwards them to a pluggable
 * ILoaderStrategy. setImageLoader must run before any load reaches into; otherwise loadOptions
 * throws IllegalArgumentException. init supplies the application context that the Glide strategy
 * uses when there is no target view. The static helpers turn a bare name into a full picture URL
 * through YZNetServer. When a default or avatar resource is configured, they use it as both the
 * placeholder and the error image.
 */
package net.pelsator.lib.yzcomponet.imageload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.io.File;

import net.pelsator.lib.net.YZNetServer;

/**
 * Usage: 图片加载器：支持各种图片加载框架的策略配置
 */

public class YZImageLoader {
    /**
     * The static helpers share these resource ids; 0 means none was set, and then no placeholder
     * or error image is applied.
     */
    private static int defaultRes;// 设置图片加载错误时候的加载图
    private static int avatorRes;
    private static YZImageLoader instance = null;
    private Context appContext;
    private ILoaderStrategy loaderStrategy;

    private YZImageLoader() {

    }

    public void init(Context context) {
        // Stores the application context instead of the context passed in, so the singleton does
        // not hold on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static YZImageLoader getInstance() {
        if (instance == null) {
            synchronized (YZImageLoader.class) {
                if (instance == null) {
                    instance = new YZImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 图片加载器策略选择：外部必须配置请求的策略。
     * @param loaderStrategy 具体策略实现、
     */
    public void setImageLoader(ILoaderStrategy loaderStrategy) {
        // A null strategy is ignored, and any earlier strategy stays in place.
        if (loaderStrategy != null) {
            this.loaderStrategy = loaderStrategy;
        }
    }

    public void loadOptions(LoaderOptions loaderOptions) {
        if (loaderStrategy == null) {
            throw new IllegalArgumentException("you must set loader strategy before load image");
        }
        loaderStrategy.loadImage(loaderOptions);

    }
    public static void loadAvatar(String avaterUrl, ImageView imageView) {
        LoaderOptions loaderOptions;
        // A null or empty URL loads the avatar resource itself. If avatorRes is still 0, the
        // options have no source and the Glide strategy throws.
        if (TextUtils.isEmpty(avaterUrl)) {
            loaderOptions=new LoaderOptions(avatorRes);
        } else {
            loaderOptions=new LoaderOptions(YZNetServer.getInstance().getPicUrl(avaterUrl));
        }
        if (avatorRes != 0) {
            loaderOptions.error(avatorRes);
            loaderOptions.placeholder(avatorRes);
        }
        // Makes the Glide strategy add GlideCircleTransform to the avatar.
        loaderOptions.round();
        loaderOptions.into(imageView);
    }

    public static void load(String imageUrlPath, ImageView imageView) {
        // A null or empty path returns without starting a request, so the view keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(imageUrlPath)) {
            return;
        }
        LoaderOptions loaderOptions;
        // For example, "/sdcard/a.jpg" is used as given, while "a.jpg" is turned into a server URL
        // by getPicUrl.
        if (imageUrlPath.contains(File.separator)) {//如果含有斜杠则认为直接加载本地路径
            loaderOptions=new LoaderOptions(imageUrlPath);
        } else {
            loaderOptions=new LoaderOptions(YZNetServer.getInstance().getPicUrl(imageUrlPath));
        }
        if (defaultRes != 0) {
            loaderOptions.error(defaultRes);
            loaderOptions.placeholder(defaultRes);
        }
        loaderOptions.into(imageView);
    }

    /**
     * These overloads return options without loading anything; the caller chains setters and ends
     * with into.
     */
    public static LoaderOptions load(String url) {
        return new LoaderOptions(url);
    }

    public static LoaderOptions load(@DrawableRes int drawableResId) {
        return new LoaderOptions(drawableResId);
    }

    public static LoaderOptions load(Uri uri) {
        return new LoaderOptions(uri);
    }

    public Context getAppContext() {
        return appContext;
    }

    public static void setAvatorRes(int avatorRes) {
        YZImageLoader.avatorRes = avatorRes;
    }

    public static void setDefaultRes(int defaultRes) {
        YZImageLoader.defaultRes = defaultRes;
    }
}
