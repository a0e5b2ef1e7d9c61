/*
 * Lazily creates a shared logger using double-checked locking on a volatile field. It forwards
 * debug messages to YZLog under a tag equal to this class's fully qualified name.
 */
package net.pelsator.lib.net.log;

import net.pelsator.lib.common.log.YZLog;

public class YZNetLogger {
    private static final String NET_TAG = YZNetLogger.class.getName();

    private static volatile YZNetLogger instance;

    public void d(String message) {
        YZLog.dTag(NET_TAG, message);
    }

    public static YZNetLogger getInstance() {
        if (instance == null) {
            synchronized (YZNetLogger.class) {
                if (instance == null) {
                    instance = new YZNetLogger();
                }
            }
        }
        return instance;
    }
}
