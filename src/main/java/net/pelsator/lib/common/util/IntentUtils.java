package net.pelsator.lib.common.util;

/**
 * Intent工具类
 */
public class IntentUtils {
}
