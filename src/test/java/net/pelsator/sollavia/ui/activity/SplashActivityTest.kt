/*
 * Checks the launcher activity: launch() resolves the manifest's launcher intent, checks that it
 * names SplashActivity, builds it and runs the main looper past the splash delay so that the
 * permission request starts. Each test then answers that request through
 * onRequestPermissionsResult. Granting it leads to the login screen in a cleared task. Denying it
 * finishes the activity with a toast and starts nothing else.
 */
package net.pelsator.sollavia.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import net.pelsator.sollavia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts the manifest's launcher activity and lets the two-second splash run out. */
    private fun launch(): ActivityController<SplashActivity> {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() below fails if no launcher activity, or more than one, matches the intent.
        val found = app.packageManager.queryIntentActivities(launch, 0)
        assertEquals(SplashActivity::class.java.name, found.single().activityInfo.name)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // Three seconds covers the two-second splash with room to spare; idling for less would
        // leave the permission request unsent and nextStartedActivity null.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        // The system's permission dialog is the first screen the splash starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(controller.get()).nextStartedActivity.action)
        return controller
    }

    @Test
    fun splashAsksForStorageThenOpensLogin() {
        val activity = launch().get()
        val shadow = shadowOf(activity)
        // Robolectric's shadow records each requestPermissions call; single() asserts that exactly
        // one permission was asked for.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.lastRequestedPermission.requestedPermissions.single())

        // Granting it in the shadow application means any permission check the activity makes
        // agrees with the granted result passed below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(shadow.lastRequestedPermission.requestCode,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs whatever the callback posted to the main looper before the next started activity is
        // read.
        ShadowLooper.idleMainLooper()
        val next = shadow.nextStartedActivity
        assertEquals("net.pelsator.module.user.user.ui.activity.LoginActivity", next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun deniedStoragePermissionClosesTheApp() {
        val activity = launch().get()
        val shadow = shadowOf(activity)
        // Checked first, so the later assertTrue shows that the denial itself finished the
        // activity.
        assertFalse(activity.isFinishing)
        activity.onRequestPermissionsResult(shadow.lastRequestedPermission.requestCode,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(R.string.common_permission_write_external_denied), ShadowToast.getTextOfLatestToast())
        // launch() already took the permission dialog's intent, so null here means the denial
        // started nothing after it.
        assertNull(shadow.nextStartedActivity)
    }
}
