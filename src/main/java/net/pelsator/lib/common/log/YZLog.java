package net.pelsator.lib.common.log;

import android.util.Log;

/**
 * Logging through android.util.Log, switched and tagged by its Config.
 */
public class YZLog {
    private static Config config = new Config();

    /**
     * Starts from a fresh Config: console on, tag "YZLog".
     */
    public static void init() {
        config = new Config();
    }

    public static Config getConfig() {
        return config;
    }

    /**
     * A debug line under the global tag and the given tag, written only while the console switch
     * is on.
     */
    public static void dTag(String tag, String message) {
        if (config.consoleSwitch) {
            Log.d(config.globalTag + "-" + tag, String.valueOf(message));
        }
    }

    public static class Config {
        private boolean consoleSwitch = true;
        private String globalTag = "YZLog";

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setGlobalTag(String globalTag) {
            this.globalTag = globalTag;
            return this;
        }
    }
}
