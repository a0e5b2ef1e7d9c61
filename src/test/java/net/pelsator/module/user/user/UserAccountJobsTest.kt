/*
 * Runs the account flows from the login screen against the server the rule stands up: registering
 * through to the profile form, resetting a forgotten password by SMS code, and binding a phone to
 * an account that has none. One helper logs in and gives the started screen's class, or null when
 * the screen stays with an error. Another fills in the captcha and the SMS code by reading both
 * from the server's store. Each flow ends by logging in again, so the store must keep what the
 * earlier steps of the same test changed.
 */
package net.pelsator.module.user.user

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import net.pelsator.module.user.R
import net.pelsator.module.user.user.ui.activity.AccountInfoActivity
import net.pelsator.module.user.user.ui.activity.BindPhoneActivity
import net.pelsator.module.user.user.ui.activity.FillUserInfoActivity
import net.pelsator.module.user.user.ui.activity.ForgetPasswordActivity
import net.pelsator.module.user.user.ui.activity.LoginActivity
import net.pelsator.module.user.user.ui.activity.RegisterActivity
import net.pelsator.module.user.user.ui.activity.ResetPasswordActivity
import net.pelsator.testing.StandInServerRule
import net.pelsator.testing.messageOf
import net.pelsator.testing.nextStarted
import net.pelsator.testing.open
import net.pelsator.testing.tap
import net.pelsator.testing.type
import net.pelsator.testing.view
import net.pelsator.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account part's register, forgot password, bind a phone, from the login screen on. */
@RunWith(RobolectricTestRunner::class)
class UserAccountJobsTest {

    @get:Rule
    val server = StandInServerRule()
    /**
     * Kept as a class name string because it is compared with the started intent's component class
     * name.
     */
    private val projects = "net.pelsator.module.user.project.ui.activity.ProjectsActivity"

    /**
     * Each call builds and sets up a new login screen.
     */
    private fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Logs in from the login screen; gives the next screen's class, or null when the screen stays with a message. */
    private fun logIn(name: String, password: String): String? {
        val login = login()
        type(login.view(R.id.user_edtl_register_phone), name)
        type(login.view(R.id.user_edtl_password), password)
        tap(login.view(R.id.user_bt_login))
        var next: String? = null
        // Polls for either outcome: a started screen or an error message on the phone field. next
        // keeps the last poll's value, so the return is the class or null.
        waitFor {
            // nextStartedActivity takes the intent off the queue, so each poll sees only a start
            // made since the one before.
            next = org.robolectric.Shadows.shadowOf(login).nextStartedActivity?.component?.className
            next != null || messageOf(login.view(R.id.user_edtl_register_phone)).isNotEmpty()
        }
        return next
    }

    /** The captcha the screen shows, then the SMS code the server sends to the phone. */
    private fun codeFor(screen: Activity, phone: Int, captcha: Int, send: Int, number: String): String {
        // The screen asks for its captcha when it opens; this waits until the server has handed
        // one out.
        waitFor { server.store.shownCaptcha() != null }
        type(screen.view(phone), number)
        // The captcha is typed from the server's store, not read from the image.
        type(screen.view(captcha), server.store.shownCaptcha()!!)
        // The send button comes back on only while it reads "Get code" (its idle label).
        assertTrue(screen.view<android.view.View>(send).isEnabled)
        tap(screen.view(send))
        // The code is sent after the tap, so this waits until the server holds one for this
        // number.
        waitFor { server.store.sentCode(number) != null }
        return server.store.sentCode(number)!!
    }

    @Test
    fun registerAsksForTheTrialPlanWhichIsUnpaidAndTheNewAccountLogsIn() {
        val login = login()
        tap(login.view(R.id.user_tv_account_register))
        // nextStarted gives the intent the login screen started, and open builds that screen from
        // it.
        val register = open(nextStarted(login)) as RegisterActivity
        val code = codeFor(register, R.id.user_edtl_register_phone, R.id.user_edtl_register_captcha, R.id.user_bt_register_code, "13900000009")
        type(register.view(R.id.user_edtl_register_code), code)
        tap(register.view(R.id.user_bt_register_phone))

        val info = open(nextStarted(register)) as AccountInfoActivity
        // The passwords start in clear text, as the eyes' picture shows.
        assertEquals(listOf(R.drawable.user_ic_login_password_show, R.drawable.user_ic_login_password_show),
                listOf(R.id.user_iv_change_password_info, R.id.user_iv_change_password_info_repeat).map { shadowOf(info.view<ImageView>(it).drawable).createdFromResId })
        type(info.view(R.id.user_edtl_info_account), "dave")
        type(info.view(R.id.user_edtl_info_nickname), "Dave Zhou")
        type(info.view(R.id.user_edtl_info_email), "dave@site.example")
        type(info.view(R.id.user_edtl_info_password), "Newcomer2024")
        type(info.view(R.id.user_edtl_info_password_repeat), "Newcomer2024")
        tap(info.view(R.id.user_bt_info_next_step))

        val fill = open(nextStarted(info)) as FillUserInfoActivity
        type(fill.view(R.id.user_edtl_info_name_company), "East Rail Works")
        type(fill.view(R.id.user_edtl_info_job_title), "Surveyor")
        // Nothing picked yet: the city, work and project-type fields are empty, so the form asks for them.
        tap(fill.view(R.id.user_bt_info_save_enter))
        assertEquals(fill.getString(R.string.base_create_must_attention), ShadowToast.getTextOfLatestToast())
        // What the city, work and project-type pickers put in their fields.
        fill.view<TextView>(R.id.user_tv_info_city).text = "Shanghai"
        fill.view<TextView>(R.id.user_tv_type_work).text = fill.resources.getStringArray(R.array.user_info_work_type_list)[0]
        fill.view<TextView>(R.id.user_tv_type_project).text = fill.resources.getStringArray(R.array.user_info_project_type_list)[0]
        tap(fill.view(R.id.user_bt_info_save_enter))
        // The profile is kept; the trial plan it then asks for is refused (unpaid), so the form stays.
        waitFor { ShadowToast.getTextOfLatestToast() == fill.getString(R.string.user_info_update_fail) }
        assertTrue(!fill.isFinishing)

        // The new account logs in and reaches the project list even though its trial plan was
        // refused.
        assertEquals(projects, logIn("dave", "Newcomer2024"))
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCodeAndOnlyTheNewOneLogsIn() {
        val login = login()
        tap(login.view(R.id.user_tv_account_forget))
        val forget = open(nextStarted(login)) as ForgetPasswordActivity
        val code = codeFor(forget, R.id.user_edtl_forget_phone, R.id.user_edtl_forget_captcha, R.id.user_bt_forget_code, "13800000002")
        type(forget.view(R.id.user_edtl_forget_code), code)
        tap(forget.view(R.id.user_bt_forget_password))

        val reset = open(nextStarted(forget)) as ResetPasswordActivity
        assertEquals(R.drawable.user_ic_login_password_show, shadowOf(reset.view<ImageView>(R.id.user_iv_reset_password).drawable).createdFromResId)
        type(reset.view(R.id.user_edtl_reset_password), "weak")
        tap(reset.view(R.id.user_bt_reset_pass_word))
        // messageOf reads the error shown on the field; the screen stays open, so the next try is
        // made on it.
        assertEquals(reset.getString(R.string.user_login_error_password_length), messageOf(reset.view(R.id.user_edtl_reset_password)))
        type(reset.view(R.id.user_edtl_reset_password), "Rebuilt2024x")
        tap(reset.view(R.id.user_bt_reset_pass_word))
        // The screen finishes only once the new password is accepted.
        waitFor { reset.isFinishing }

        // The old password is now refused: the login screen stays with a message.
        assertEquals(null, logIn("bob", "bob-2021"))
        assertEquals(projects, logIn("bob", "Rebuilt2024x"))
    }

    @Test
    fun anAccountWithoutAPhoneBindsOneAndABoundPhoneIsRefused() {
        // An account with no phone goes to the bind screen instead of the project list.
        assertEquals(BindPhoneActivity::class.java.name, logIn("erin", "erin-2022"))
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        waitFor { server.store.shownCaptcha() != null }
        val first = server.store.shownCaptcha()!!
        type(bind.view(R.id.user_edtl_bind_phone), "13800000001")
        type(bind.view(R.id.user_edtl_bind_captcha), first)
        tap(bind.view(R.id.user_bt_bind_phone_code))
        // A number that is already bound gets its error on the phone field.
        waitFor { messageOf(bind.view(R.id.user_edtl_bind_phone)) == bind.getString(R.string.user_code_error_bound) }

        // A captcha serves one request: a new one, then a free number.
        tap(bind.view(R.id.user_iv_bind_captcha))
        // Tapping the captcha image fetches a new one; waiting until it differs from the first
        // makes sure codeFor types the new captcha.
        waitFor { server.store.shownCaptcha() != first }
        val code = codeFor(bind, R.id.user_edtl_bind_phone, R.id.user_edtl_bind_captcha, R.id.user_bt_bind_phone_code, "13900000003")
        type(bind.view(R.id.user_edtl_bind_code), code)
        tap(bind.view(R.id.user_bt_bind_phone))
        // A successful bind goes straight to the project list.
        assertEquals(projects, nextStarted(bind).component!!.className)
        // The bound number now works as the login name, with the account's own password.
        assertEquals(projects, logIn("13900000003", "erin-2022"))
    }
}
