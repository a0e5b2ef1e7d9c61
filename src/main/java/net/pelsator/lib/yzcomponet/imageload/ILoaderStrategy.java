/*
 * Contract each image loading backend implements to carry out one LoaderOptions request.
 */
package net.pelsator.lib.yzcomponet.imageload;

/**
 * 图片加载策略接口：多图片加载框架策略的实现基本都实现这个接口
 */
public interface ILoaderStrategy {
    void loadImage(LoaderOptions loaderOptions);
}
