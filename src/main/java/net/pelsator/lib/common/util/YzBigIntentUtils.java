/*
 * Holds one object in memory to pass it from one place to another. putExtra replaces any value
 * already held, and getExtra returns the value once and then clears it, so a second read gives
 * null.
 */
package net.pelsator.lib.common.util;

public class YzBigIntentUtils {
    private static volatile YzBigIntentUtils instance = null;

    private Object extra;

    private YzBigIntentUtils() {
    }

    public static YzBigIntentUtils getInstance() {
        if (instance == null) {
            synchronized (YzBigIntentUtils.class) {
                if (instance == null) {
                    instance = new YzBigIntentUtils();
                }
            }
        }
        return instance;
    }

    public void putExtra(Object extra) {
        this.extra = extra;
    }

    public Object getExtra() {
        Object extra = this.extra;
        this.extra = null;
        return extra;
    }

}
