/*
 * Glide module that configures two caches, evicting the least recently used entries from each. The
 * disk cache lives under the image cache directory from YZCommonConstants. Each cache, disk and
 * memory, is limited to 100 * 1024 * 1024 = 104857600 bytes. registerComponents adds nothing.
 */
package net.pelsator.lib.yzcomponet.imageload.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

import net.pelsator.lib.common.constant.YZCommonConstants;

/**
 * 硬盘缓存配置_配置缓存到容量和存储空间
 */

public class GlideCacheModule implements GlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(YZCommonConstants.getImageCacheDir(),
                100 * 1024 * 1024));// 硬盘缓存：本地存储空间：使用LRU最近少使用的原则
        builder.setMemoryCache(new LruResourceCache(100 * 1024 * 1024));// 内存缓存
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
