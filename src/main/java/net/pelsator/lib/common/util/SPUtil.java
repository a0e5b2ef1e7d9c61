package net.pelsator.lib.common.util;

/**
 * SharePreference 工具类
 */
public class SPUtil {
}
