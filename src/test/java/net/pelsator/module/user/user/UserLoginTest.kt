/*
 * Drives the login module's own screens under Robolectric against the server supplied by the JUnit
 * rule: password and SMS login, the country picker, the server address setting, logout and the
 * update gate. Each test builds an activity, feeds it text and clicks through the private helpers
 * at the bottom, then pumps the main looper with idle and waitFor until the screen or the server's
 * store shows the expected state. Started activities are read from the starting activity's shadow,
 * falling back to the application's. Captchas and SMS codes are read from the rule's store, so the
 * test types exactly what the server issued.
 */
package net.pelsator.module.user.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import net.pelsator.lib.common.util.YZCountryPhoneNumberUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.update.model.VoDeviceVerification
import net.pelsator.module.user.R
import net.pelsator.module.user.user.model.manager.UserManager
import net.pelsator.module.user.user.ui.activity.CountryAreaSelectActivity
import net.pelsator.module.user.user.ui.activity.LoginActivity
import net.pelsator.module.user.user.ui.activity.ServerSettingActivity
import net.pelsator.module.user.user.ui.fragment.SettingFragment
import net.pelsator.testing.StandInServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The login side's jobs through its own screens, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UserLoginTest {

    /**
     * Applied around each test; its store is read directly for the shown captcha and the SMS codes
     * sent per phone number.
     */
    @get:Rule
    val server = StandInServerRule()
    /**
     * nextStarted falls back to this application's shadow when the activity's own shadow has
     * recorded no start.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun passwordLoginKeepsTheScreenOnAnEmptyFieldOrAWrongPassword() {
        // The empty-account error needs no server reply, so it is checked right after click's 100
        // ms idle, without waitFor.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.user_edtl_register_phone, "")
        click(login, R.id.user_bt_login)
        assertEquals(login.getString(R.string.user_login_error_empty_account), message(login, R.id.user_edtl_register_phone))

        type(login, R.id.user_edtl_register_phone, "alice")
        type(login, R.id.user_edtl_password, "wrong")
        click(login, R.id.user_bt_login)
        // The wrong-password reply comes back asynchronously, so the message line is polled until
        // it is non-empty before it is compared.
        waitFor { message(login, R.id.user_edtl_register_phone).isNotEmpty() }
        assertEquals(login.getString(R.string.user_login_error_password), message(login, R.id.user_edtl_register_phone))
        // A failed login starts nothing; reading nextStartedActivity also removes what it returns,
        // so later checks see only later starts.
        assertNull(shadowOf(login).nextStartedActivity)

        // Only the password is retyped; the account field keeps its earlier value.
        type(login, R.id.user_edtl_password, "alice-2020")
        click(login, R.id.user_bt_login)
        // Success is judged by the started screen's class name alone, given as a string.
        assertEquals("net.pelsator.module.user.project.ui.activity.ProjectsActivity", nextStarted(login).component!!.className)
    }

    @Test
    fun smsLoginTakesTheCodeTheServerSent() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Switches to SMS login, which makes the server show a captcha, so the store is polled
        // until it holds one.
        click(login, R.id.user_tv_account_login_message)
        waitFor { server.store.shownCaptcha() != null }
        type(login, R.id.user_edtl_login_phone, "13800000001")
        type(login, R.id.user_edtl_login_captcha, server.store.shownCaptcha()!!)
        click(login, R.id.user_bt_login_code)
        // The code is looked up in the store by the same phone number that was typed.
        waitFor { server.store.sentCode("13800000001") != null }
        type(login, R.id.user_edtl_login_code, server.store.sentCode("13800000001")!!)
        click(login, R.id.user_bt_login_phone_single)
        assertEquals("net.pelsator.module.user.project.ui.activity.ProjectsActivity", nextStarted(login).component!!.className)
    }

    /** The SMS login's country picker names each seeded calling code by its own country. */
    @Test
    fun countryPickerNamesEachCodeByItsOwnCountry() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, R.id.user_tv_account_login_message)
        click(login, R.id.user_tv_country_side)
        // The picker is built from the intent the login screen started, so it receives that
        // intent's extras.
        val picker = Robolectric.buildActivity(CountryAreaSelectActivity::class.java, nextStarted(login)).setup().get()
        // A lambda rather than a value, so every call re-reads the text views the recycler has
        // bound by then.
        val rows = { descendants(picker.findViewById(R.id.user_rv_country_area)).filterIsInstance<TextView>().map { it.text.toString() } }
        waitFor { rows().contains("+44") }
        // Rows read as country name then calling code, in seeded order.
        assertEquals(listOf("China", "+86", "Hong Kong", "+852", "Canada", "+1", "United Kingdom", "+44"), rows())
        // parseCode takes a calling code without the plus sign and returns the country name.
        assertEquals("Switzerland", YZCountryPhoneNumberUtils.parseCode(picker, "41"))
    }

    @Test
    fun serverAddressSetFromTheLoginScreenIsKept() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The toolbar button is found as the first ImageView under the toolbar that has a click
        // listener, not by id.
        descendants(login.findViewById(R.id.toolbar)).filterIsInstance<ImageView>().first { it.hasOnClickListeners() }.performClick()
        // The intent is kept so the setting screen can be rebuilt from it later.
        val opened = nextStarted(login)
        val setting = Robolectric.buildActivity(ServerSettingActivity::class.java, opened).setup().get()
        type(setting, R.id.user_etl_server_address, "not a url")
        click(setting, R.id.user_bt_server_address_add)
        // An invalid address leaves the screen open and puts the error in the field's message
        // line.
        assertFalse(setting.isFinishing)
        assertEquals(setting.getString(R.string.user_server_setting_server_error), message(setting, R.id.user_etl_server_address))

        type(setting, R.id.user_etl_server_address, "localhost:18080")
        click(setting, R.id.user_bt_server_address_add)
        assertTrue(setting.isFinishing)
        assertEquals("http://localhost:18080", YZNetServer.getInstance().serverAddress)

        // A second instance built from the same intent shows what was persisted, not what the
        // first instance held in memory.
        val again = Robolectric.buildActivity(ServerSettingActivity::class.java, opened).setup().get()
        // A fixed idle gives the screen time to load the saved address before the field is read.
        idle(500)
        assertEquals("http://localhost:18080", text(again, R.id.user_etl_server_address))
        // The address used before stays in the history.
        waitFor { descendants(again.findViewById(R.id.user_rv_server_address_record)).filterIsInstance<TextView>().any { it.text == "http://127.0.0.1:18080" } }
    }

    @Test
    fun logoutFromSettingsGoesBackToLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The correct password is used so that the client holds a session cookie for logout to
        // clear.
        type(login, R.id.user_edtl_register_phone, "alice")
        type(login, R.id.user_edtl_password, "alice-2020")
        click(login, R.id.user_bt_login)
        // Waits for and consumes the login's start, so the later nextStarted sees the logout's
        // start.
        nextStarted(login)
        assertNotNull(YZNetServer.getInstance().cookie)

        // The settings fragment is a framework fragment, so a bare activity hosts it through the
        // framework fragment manager.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.fragmentManager.beginTransaction().add(android.R.id.content, SettingFragment()).commit()
        // Lets the commit run and the fragment's view inflate before its button is looked up.
        idle(500)
        click(host, R.id.user_bt_setting_login_out)
        // Logout starts the login screen, finishes the host and leaves the client's cookie null or
        // empty.
        assertEquals(LoginActivity::class.java.name, nextStarted(host).component!!.className)
        assertTrue(host.isFinishing)
        assertTrue(YZNetServer.getInstance().cookie.isNullOrEmpty())
    }

    /** The build-number gate: a newer forced build holds the login behind a dialog that can't be passed by. */
    @Test
    fun updateGateHoldsANewerForcedBuildAndLetsTheSameOrNoBuildOn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Counts how many times doCheckForUpdate lets the login go on.
        var next = 0
        // A build of 9999 with forced set shows a dialog and withholds the callback.
        UserManager().doCheckForUpdate(login, VoDeviceVerification(build = "9999", forced = true, version = "9.9"), false) { next++ }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Back does not dismiss the forced dialog, and the callback still has not run.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertEquals(0, next)
        // Build 313 and a verification with no build each call the callback without any dialog
        // interaction, so next reaches 2.
        UserManager().doCheckForUpdate(login, VoDeviceVerification(build = "313"), false) { next++ }
        UserManager().doCheckForUpdate(login, VoDeviceVerification(), false) { next++ }
        assertEquals(2, next)
        // A build reported without the forced flag is not forced: its notice lets the login on.
        UserManager().doCheckForUpdate(login, VoDeviceVerification(build = "300", forced = null), false) { next++ }
        // Back on this notice dismisses it and runs the callback; the idle lets the dismissal's
        // posted work finish.
        ShadowDialog.getLatestDialog().onBackPressed()
        idle(100)
        assertEquals(3, next)
    }

    /** The stand-in plays the cloud server: it reports no serverId, so no private-server verification runs. */
    @Test
    fun deviceCheckWithoutServerIdAsksNoConsole() {
        // toBlocking().first() blocks on the observable until it emits its first verification.
        val verification = UserManager().checkDeviceVersion().toBlocking().first()
        // Compared by equals with a default-constructed instance.
        assertEquals(VoDeviceVerification(), verification)
    }

    // ---- a user's hands

    private fun <T : View> find(activity: Activity, id: Int): T = activity.findViewById<T>(id) ?: throw AssertionError("no view ${activity.resources.getResourceEntryName(id)}")
    /**
     * Accepts the EditText itself or a layout wrapping one, using the first EditText below it.
     */
    private fun edit(view: View): EditText = view as? EditText ?: descendants(view).filterIsInstance<EditText>().first()
    /**
     * Idles 50 ms after setting text so text watchers and posted work run.
     */
    private fun type(activity: Activity, id: Int, value: String) { edit(find(activity, id)).setText(value); idle(50) }
    private fun text(activity: Activity, id: Int) = edit(find(activity, id)).text.toString()
    /**
     * performClick returns false when no click listener is set, so the assertion catches a button
     * with no handler.
     */
    private fun click(activity: Activity, id: Int) { assertTrue(find<View>(activity, id).performClick()); idle(100) }

    /** The message line of a YZEditTextLayout: its text view that is not the input. */
    private fun message(activity: Activity, id: Int) =
            descendants(find(activity, id)).filterIsInstance<TextView>().filter { it !is EditText }.joinToString("") { it.text }

    /**
     * Depth-first: the view itself, then each child's subtree in child order.
     */
    private fun descendants(view: View): List<View> =
            if (view !is ViewGroup) listOf(view) else listOf(view) + (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) }

    private fun nextStarted(from: Activity): Intent {
        var next: Intent? = null
        // Each read removes the intent it returns, so one start is never seen twice.
        waitFor { next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    private fun idle(millis: Long) {
        // Each step advances the paused main looper 10 ms and sleeps 5 ms of real time, so posted
        // UI work and background threads both move on until the real deadline passes.
        val end = System.currentTimeMillis() + millis
        do { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) } while (System.currentTimeMillis() < end)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Ten seconds of real time; each failing check idles 50 ms before the next try.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            idle(50)
        }
    }
}
