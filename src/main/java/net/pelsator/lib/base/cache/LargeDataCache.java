/*
 * Single in-memory slot for one string, created lazily by the holder idiom on the first
 * getInstance call. saveString replaces any earlier value, and after clearString, getString
 * returns null.
 */
package net.pelsator.lib.base.cache;

/**
 * 用于临时保存较大的字符串数据。
 */

public class LargeDataCache {

    private String value;

    private LargeDataCache() {
    }

    public static LargeDataCache getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final LargeDataCache INSTANCE = new LargeDataCache();
    }

    public void saveString(String value) {
        this.value = value;
    }

    public String getString() {
        return value;
    }

    public void clearString() {
        this.value = null;
    }
}
