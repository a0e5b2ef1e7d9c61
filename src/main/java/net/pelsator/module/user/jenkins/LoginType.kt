/*
 * Exposes one app-wide flag, read fresh from the application's manifest meta-data on every access
 * rather than cached.
 */
package net.pelsator.module.user.jenkins

import android.content.Context
import android.content.pm.PackageManager

import net.pelsator.lib.base.context.AppBaseContext

object LoginType {

    // Reads the IS_SMS_ONLY flag from the application meta-data; false when absent or unreadable
    val isSmsOnly: Boolean
        get() {
            var bool: Boolean
            try {
                val context: Context = AppBaseContext.getInstance().appContext
                bool = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                    .getBoolean("IS_SMS_ONLY", false)
            } catch (e: Exception) {
                // Any failure, including a missing meta-data bundle, makes the getter report
                // false.
                bool = false
            }

            return bool
        }
}
