package net.pelsator.lib.yzcomponet.imageload;

/**
 * 加载图片回调：
 */

public class ImageLoadCallBack {
}
