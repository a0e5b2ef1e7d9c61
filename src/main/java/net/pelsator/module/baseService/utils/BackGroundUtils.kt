/*
 * Returns whether this app's process is below foreground importance. It finds the running process
 * whose name equals the package name; no process list or no match counts as background.
 */
package net.pelsator.module.baseService.utils

import android.app.ActivityManager
import android.content.Context

/**
 * Whether the app has no screen in front.
 */
object BackGroundUtils {

    @JvmStatic
    fun isBackground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = activityManager.runningAppProcesses ?: return true
        for (process in processes) {
            if (process.processName == context.packageName) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return true
    }
}
