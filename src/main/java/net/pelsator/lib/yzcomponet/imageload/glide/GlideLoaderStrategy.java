/*
 * Turns a LoaderOptions into a Glide request and starts it. First it picks a context and a single
 * source, in a fixed order. Then it applies size, scaling, placeholder, error and cache settings.
 * Transformations are gathered into one list and applied together. Finally the request goes into
 * the target ImageView, or into the inner GlideTarget when no view was given.
 */
package net.pelsator.lib.yzcomponet.imageload.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import net.pelsator.lib.yzcomponet.imageload.ILoaderStrategy;
import net.pelsator.lib.yzcomponet.imageload.LoaderOptions;
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader;
import net.pelsator.lib.yzcomponet.imageload.glide.transform.GlideCircleTransform;
import net.pelsator.lib.yzcomponet.imageload.glide.transform.GlideRaduisTransform;
import net.pelsator.lib.yzcomponet.imageload.glide.transform.RotateTransformation;

import java.util.ArrayList;
import java.util.List;

public class GlideLoaderStrategy implements ILoaderStrategy {
    @Override
    public void loadImage(LoaderOptions loaderOptions) {
        //处理好请求的参数：返回glide的加载图片请求器
        Context context;
        // Without a view, the context stored by YZImageLoader.init is used, so init must have run
        // before any load without a view.
        if (loaderOptions.targetView == null) {
            context = YZImageLoader.getInstance().getAppContext();
        } else {
            context = loaderOptions.targetView.getContext();
        }
        // Glide ties the request to the lifecycle of this context. For an Activity, that lifecycle
        // is the Activity's; for the application context, it lasts for the whole process.
        RequestManager requestManager = Glide.with(context);//requestManager代表每一张图片图片的绑定
        DrawableTypeRequest request=null;
        // Only the first source found is used, in the order url, file, resource id, uri. For
        // example, options holding both a url and a uri load the url.
        if (loaderOptions.url != null) {
            request = requestManager.load(loaderOptions.url);
        } else if (loaderOptions.file != null) {
            request = requestManager.load(loaderOptions.file);
        } else if (loaderOptions.drawableResId != 0) {
            request = requestManager.load(Integer.valueOf(loaderOptions.drawableResId));
        } else if (loaderOptions.uri != null) {
            request = requestManager.load(loaderOptions.uri);
        }
        // Options with no usable source are rejected here, such as a resource id of 0 with no url,
        // file or uri.
        if (request == null) {
            throw new IllegalArgumentException("un support glide load options");
        }
        //处理重置的大小：内存中的大小
        if (loaderOptions.targetWidth > 0 && loaderOptions.targetHeight > 0) {
            request.override(loaderOptions.targetWidth, loaderOptions.targetHeight);
        }
        //图片居中裁剪
        if (loaderOptions.isCenterCrop) {
            request.centerCrop();
        }
        if (loaderOptions.isCenterInside) {
            request.fitCenter();
        }
        //图片加载失败设置加载
        if (loaderOptions.errorHolder != null) {
            request.error(loaderOptions.errorHolder);
        }
        if (loaderOptions.errorResId != 0) {
            request.error(loaderOptions.errorResId);
        }
        //设置展位图
        if (loaderOptions.placeHolder != null) {
            request.placeholder(loaderOptions.placeHolder);
        }
        if (loaderOptions.placeholderResId != 0) {
            request.placeholder(loaderOptions.placeholderResId);
        }
        //对加载到内存中的缓存不过度保存
        if (loaderOptions.skipMemoryCache) {
            request.skipMemoryCache(true);
        }
        // DiskCacheStrategy.NONE keeps this image out of the disk cache configured in
        // GlideCacheModule.
        if (loaderOptions.skipLocalCache) {
            request.diskCacheStrategy(DiskCacheStrategy.NONE);
        }


        // The transformations are added in a fixed order: center crop, rotation, corner radius,
        // then circle. They are passed in one call so all of them run, in that order.
        List<BitmapTransformation> transformations = new ArrayList<>();
        if (loaderOptions.isCenterCrop) {
            transformations.add(new CenterCrop(context));
        }
        if (loaderOptions.rotateRotationAngle != 0) {
            transformations.add(new RotateTransformation(context, loaderOptions.rotateRotationAngle));
        }

        if (loaderOptions.raduis != 0) {
            transformations.add(new GlideRaduisTransform(context, loaderOptions.raduis));
        }

        if (loaderOptions.isRound) {
            transformations.add(new GlideCircleTransform(context));
        }
        if (!transformations.isEmpty()) {
            request.transform(transformations.toArray(new BitmapTransformation[0]));
        }
        if (loaderOptions.isGif) {
            request.asGif();//设置图片的属性
        } else {
            request.asBitmap();
        }

        //target图片到目标的图片上进行设置:目标view
        if (loaderOptions.targetView == null) {
            request.into(new GlideTarget());
        } else {
            if (loaderOptions.targetView instanceof ImageView) {
                ImageView imageView = (ImageView) loaderOptions.targetView;
                request.into(imageView);
            }
        }
    }
    /**
     * Target for loads that have no view; each of its callbacks ignores the result it receives.
     */
    class GlideTarget implements Target {

        @Override
        public void onLoadStarted(Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {

        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {

        }

        @Override
        public void setRequest(Request request) {

        }

        @Override
        public Request getRequest() {
            return null;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }
    }
}
