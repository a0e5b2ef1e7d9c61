package net.pelsator.lib.common.util;

/**
 * 动画工具类
 */
public class YZAnimationUtils {
}
