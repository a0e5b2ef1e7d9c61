package net.pelsator.lib.base.context;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Holds the context the app was started with, for code that has none at hand. init must run
 * before getInstance is used; a later init replaces the context (e.g. after a language change).
 */
public class AppBaseContext {
    private static AppBaseContext instance;

    private final Context appContext;

    private AppBaseContext(Context context) {
        appContext = context;
    }

    public static void init(Context context) {
        instance = new AppBaseContext(context);
    }

    public static AppBaseContext getInstance() {
        if (instance == null) {
            // Fails fast with IllegalArgumentException when init has not run, as AppBaseCache does.
            throw new IllegalArgumentException("AppBaseContext not init");
        }
        return instance;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
