/*
 * Runs the login screen, which has two modes: account-and-password login, and phone login with an
 * SMS code gated by a picture captcha. onCreate picks the phone-login layout from
 * LoginType.isSmsOnly, wires every listener in initView, asks the presenter for saved account
 * details, and then starts either SSO login (when the launching intent carries a data URI) or auto
 * login. User actions call presenter methods, and results come back through the ILoginView
 * overrides. Those overrides update shared state: the selected country code, the captcha signature
 * and the verify-code type. The SMS countdown subscription lives in a CompositeSubscription that
 * is released in onDestroy.
 */
package net.pelsator.module.user.user.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import java.util.concurrent.TimeUnit

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.router.provider.INotificationProvider
import net.pelsator.lib.ui.YZCaptchaHelper
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.R
import net.pelsator.module.user.jenkins.LoginType
import net.pelsator.module.user.project.model.entity.VoCountryCode
import net.pelsator.module.user.project.ui.activity.ProjectsActivity
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.LoginVerifyEnum
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.presenter.LoginPresenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 功能：登录页面
 */
@Route(path = "/user/login")
class LoginActivity : BaseUserViewActivity<LoginPresenter>(), IUserContract.ILoginView {
    /**
     * Visibility state of the message-password field; each tap on its eye icon flips it after
     * swapping the icon and the display mode.
     */
    private var messagePassWordVisible: Boolean = false
    /**
     * Same toggle state as above, for the account-password field in password mode.
     */
    private var passWordVisible: Boolean = false
    /**
     * Set to the trimmed phone field only when a phone-login button is tapped; renderPhoneResult
     * reads it with !!, so its register branch relies on such a tap having happened first.
     */
    var phoneNumber: String? = null
    /**
     * Data URI of the launching intent; non-null selects the SSO path in onCreate and also stops
     * renderAccountInfo from prefilling saved credentials.
     */
    private var uri: Uri? = null
    /**
     * Filled from the URI query parameters only when all three are present, then passed straight
     * to the presenter's SSO login.
     */
    private var loginType: String = ""
    private var phone: String = ""
    private var vendor: String = ""
    /**
     * Selected country, defaulting to China with code "86"; replaced only through
     * onActivityResult, and used both for phone-number validation and for every code or login
     * request.
     */
    var code: VoCountryCode = VoCountryCode(AppBaseContext.getInstance().appContext.getString(R.string.country_china), "86")
        private set
    /**
     * Ensures the first switch to message login fetches a captcha exactly once; later captchas
     * come only from tapping the captcha image.
     */
    private var captchaFirstLoad: Boolean = true

    /**
     * Signature of the most recently rendered captcha, sent with each SMS code request; it stays
     * "" until a captcha with a non-null signature arrives.
     */
    private var signature: String = ""
    /**
     * Code type passed to loginRegisterWithType; set to "login" in SMS-only mode, or taken from
     * the server's VoVerifyCode when it has a type.
     */
    private var type: String = ""

    /**
     * Collects countdown subscriptions so onDestroy can stop them before they touch views of a
     * destroyed activity.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun initUserView(): Int = R.layout.user_activity_login

    override fun createPresenter() = LoginPresenter()

    /**
     * Forwards a pushed notification message to the notification provider resolved through
     * ARouter; nothing happens if the extra is empty or no provider is found.
     */
    override fun initIntent() {
        val message = intent.getStringExtra("notification_push_message")
        val provider = ARouter.getInstance().build("/notification/function").navigation() as INotificationProvider?
        if (!YZTextUtils.isNull(message) && provider != null) {
            provider.obtainNotificationMsg(context(), message)
        }
    }

    /**
     * A user without a phone number is sent to BindPhoneActivity, and any other user to the
     * project list. Afterwards, the text in the password-mode account and password fields is
     * saved, whichever login path succeeded.
     */
    override fun loginSuccess(voUser: VoUser) {
        if (YZTextUtils.isNull(voUser.phoneNumber)) {
            val intent = Intent(this, BindPhoneActivity::class.java)
            startActivity(intent)
        } else {
            startActivity(ProjectsActivity.getCallingIntent(context()))
        }
        val phoneNumber = findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).text.toString()
        val passWord = findViewById<YZEditTextLayout>(R.id.user_edtl_password).text.toString()
        presenter.saveAccountInfo(phoneNumber, passWord)
    }

    /**
     * Opens the main route in a fresh task, clearing this one, and forwards this activity's intent
     * extras unchanged.
     */
    @SuppressLint("WrongConstant")
    override fun toMain() {
        ARouter.getInstance().build("/app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).with(intent.extras)
            .withTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left).navigation(context())
    }

    override fun toProjects() {
        startActivity(ProjectsActivity.getCallingIntent(context()))
    }

    /**
     * A null result returns early, so no countdown starts. A null type keeps the previous value of
     * type.
     */
    override fun showVerificationCode(code: VoVerifyCode?) {
        if (code == null) {
            return
        }
        code.type?.let {
            type = it
        }
        startCountDown()
    }

    override fun renderPhoneResult(result: LoginVerifyEnum) {
        // FAIL shows an error, REGISTER goes on to account creation, and LOGIN opens the project
        // list.
        when (result) {
            LoginVerifyEnum.RESULT_FAIL -> showError(R.string.user_login_error)
            // Passes the phone number, the code as typed, and the current country code to the
            // account-info screen.
            LoginVerifyEnum.RESULT_REGISTER -> AccountInfoActivity.enter(this, phoneNumber!!,
                    findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).text.toString(), code.countryCode!!)
            LoginVerifyEnum.RESULT_LOGIN -> startActivity(ProjectsActivity.getCallingIntent(context()))
        }
    }

    /**
     * Draws the captcha SVG into the image view; if the response has no signature, the previous
     * one is kept.
     */
    override fun renderCaptcha(captcha: NetCaptcha) {
        YZCaptchaHelper.loadCaptchaSvgData(findViewById<AppCompatImageView>(R.id.user_iv_login_captcha), captcha.data)
        captcha.signature?.let {
            signature = it
        }
    }

    /**
     * Shows a 60-second resend countdown on the code button. interval(0, 1s) emits 0, 1, 2 and so
     * on, and take(60) stops after 60 ticks, so the label reads 60 at the first tick and 1 at the
     * last. On completion the button is re-enabled and its label is reset to user_code_pull. The
     * watchers compare against that label to tell whether a countdown is running.
     */
    private fun startCountDown() {
        val subscription = Observable.interval(0, 1, TimeUnit.SECONDS).take(60).subscribeOn(Schedulers.io()). //生成序列化，执行在子线程
                observeOn(AndroidSchedulers.mainThread()). //观察在主线程
                doOnCompleted(object : Action0 {
            override fun call() {
                val button = findViewById<YZButton>(R.id.user_bt_login_code)
                button.isEnabled = true
                button.text = getString(R.string.user_code_pull)
            }
        }).subscribe(object : Action1<Long> {
            override fun call(aLong: Long?) {
                val button = findViewById<YZButton>(R.id.user_bt_login_code)
                button.isEnabled = false
                button.text = getString(R.string.user_code_format_count_down, 60 - aLong!!)
            }
        })
        // Added here so onDestroy can cancel a countdown that is still running.
        subscriptions.add(subscription)
    }

    /**
     * The layout mode and the listeners are set up before any presenter call, so that results from
     * saved-account, SSO or auto login land on views that are already configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBack()
        initBothLogin()
        initView()
        initNav()
        initData()

        // getQueryParameter returns null for a missing key, so the !! throws and the catch skips
        // SSO; in that case auto login is not attempted either. Auto login runs only when there is
        // no data URI at all.
        if (intent != null) {
            uri = intent.data
            if (uri != null) {   // 完成登录操作
                try {
                    loginType = uri!!.getQueryParameter("loginType")!!
                    phone = uri!!.getQueryParameter("phone")!!
                    vendor = uri!!.getQueryParameter("vendor")!!
                    ssoLogin(loginType, phone, vendor)
                } catch (e: Exception) {
                    // a missing query parameter skips the sso login
                }
            } else {
                autoLogin()
            }
        }
    }


    /**
     * When isSmsOnly is true, the password section is hidden and the message section is shown with
     * the "both" button and operation row, which require a message password as well. Otherwise,
     * the message-password field is hidden and the "single" button, which logs in by code only, is
     * shown.
     */
    private fun initBothLogin() {
        val isBoth = LoginType.isSmsOnly
        if (isBoth) { // only --- sms login
            findViewById<LinearLayout>(R.id.user_ll_login_password).visibility = View.GONE
            findViewById<LinearLayout>(R.id.user_ll_login_message).visibility = View.VISIBLE

            findViewById<YZButton>(R.id.user_bt_login_phone_both).visibility = View.VISIBLE
            findViewById<YZButton>(R.id.user_bt_login_phone_single).visibility = View.GONE

            findViewById<LinearLayout>(R.id.user_ll_message_operation_both).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.user_ll_message_operation_single).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.user_fl_message_password).visibility = View.GONE

            findViewById<YZButton>(R.id.user_bt_login_phone_both).visibility = View.GONE
            findViewById<YZButton>(R.id.user_bt_login_phone_single).visibility = View.VISIBLE

            findViewById<LinearLayout>(R.id.user_ll_message_operation_both).visibility = View.GONE
            findViewById<LinearLayout>(R.id.user_ll_message_operation_single).visibility = View.VISIBLE
        }
    }

    private fun ssoLogin(loginType: String, phone: String, vendor: String) {
        presenter.ssoLogin(loginType, phone, vendor)
    }

    private fun autoLogin() {
        presenter.autoLogin()
    }

    private fun initData() {
        presenter.getSaveAccountInfo()
    }

    /**
     * Adds a toolbar icon that opens ServerSettingActivity.
     */
    private fun initNav() {
        addImageMenu(R.drawable.user_ic_server_setting, View.OnClickListener {
            val intent = Intent(this@LoginActivity, ServerSettingActivity::class.java)
            startActivity(intent)
        })
    }

    /**
     * Wires every listener on the screen. This holds no state of its own, apart from the
     * visibility flags and the fields read when a listener fires.
     */
    private fun initView() {
        // An empty app name falls back to the default welcome string; otherwise the title is a
        // greeting followed by the name.
        val name = AppBaseContext.getAppName(this)
        if (TextUtils.isEmpty(name)) {
            findViewById<TextView>(R.id.tv_title).setText(R.string.user_login_welcome_cloud)
        } else {
            findViewById<TextView>(R.id.tv_title).text = "欢迎登陆\n" + name
        }
        findViewById<AppCompatImageView>(R.id.user_iv_change_password).setOnClickListener {
            if (passWordVisible) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_password).hidePassword()
                findViewById<AppCompatImageView>(R.id.user_iv_change_password)
                        .setImageResource(R.drawable.user_ic_login_password_hide)
            } else {
                findViewById<AppCompatImageView>(R.id.user_iv_change_password)
                        .setImageResource(R.drawable.user_ic_login_password_show)
                findViewById<YZEditTextLayout>(R.id.user_edtl_password).displayPassword()
            }
            passWordVisible = !passWordVisible
        }

        findViewById<AppCompatImageView>(R.id.user_iv_change_message_password).setOnClickListener {
            if (messagePassWordVisible) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_message_password).hidePassword()
                findViewById<AppCompatImageView>(R.id.user_iv_change_message_password)
                        .setImageResource(R.drawable.user_ic_login_password_hide)
            } else {
                findViewById<AppCompatImageView>(R.id.user_iv_change_message_password)
                        .setImageResource(R.drawable.user_ic_login_password_show)
                findViewById<YZEditTextLayout>(R.id.user_edtl_message_password).displayPassword()
            }
            messagePassWordVisible = !messagePassWordVisible
        }

        // Checks the account first and then the password; the first empty field gets an error and
        // the tap stops there. A valid tap logs in with an empty code and false, which selects the
        // plain password login.
        findViewById<YZButton>(R.id.user_bt_login).setOnClickListener(View.OnClickListener {
            val account = findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).text.toString()
            val passWord = findViewById<YZEditTextLayout>(R.id.user_edtl_password).text.toString()
            if (YZTextUtils.isNull(account)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setError(R.string.user_login_error_empty_account)
                return@OnClickListener
            }
            if (YZTextUtils.isNull(passWord)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_password).setError(R.string.user_login_error_empty_password)
                return@OnClickListener
            }
            presenter.login(account, passWord, "", false)
        })
        // Editing either password-mode field clears the errors on both fields, since loginError
        // places server errors on the account field.
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).clearError()
                findViewById<YZEditTextLayout>(R.id.user_edtl_password).clearError()
            }
        })
        findViewById<YZEditTextLayout>(R.id.user_edtl_password).setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_password).clearError()
                findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).clearError()
            }
        })
        findViewById<YZEditTextLayout>(R.id.user_edtl_message_password).setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_message_password).clearError()
            }
        })
        findViewById<AppCompatTextView>(R.id.user_tv_account_register).setOnClickListener {
            val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
            startActivity(intent)
        }

        findViewById<AppCompatTextView>(R.id.user_tv_account_register_both).setOnClickListener {
            val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
            startActivity(intent)
        }

        findViewById<AppCompatTextView>(R.id.user_tv_account_forget).setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }

        findViewById<AppCompatTextView>(R.id.user_tv_account_forget_both).setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgetPasswordActivity::class.java)
            startActivity(intent)
        }

        // Switches the title and the sections to message login. The captcha is fetched only on the
        // first switch, guarded by captchaFirstLoad.
        findViewById<AppCompatTextView>(R.id.user_tv_account_login_message).setOnClickListener {
            findViewById<TextView>(R.id.tv_title).setText(R.string.user_login_with_message_captcha)
            findViewById<LinearLayout>(R.id.user_ll_login_message).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.user_ll_login_password).visibility = View.GONE
            if (captchaFirstLoad) {
                captchaFirstLoad = false
                presenter.getCaptcha()
            }
        }

        // Returns to password login; nothing is fetched and the message fields keep their
        // contents.
        findViewById<AppCompatTextView>(R.id.user_tv_account_login_password).setOnClickListener {
            findViewById<TextView>(R.id.tv_title).setText(R.string.user_login_welcome_cloud)
            findViewById<LinearLayout>(R.id.user_ll_login_message).visibility = View.GONE
            findViewById<LinearLayout>(R.id.user_ll_login_password).visibility = View.VISIBLE
        }

        // Opens country selection with request code 20; the choice comes back in onActivityResult.
        findViewById<AppCompatTextView>(R.id.user_tv_country_side).setOnClickListener {
            startActivityForResult(CountryAreaSelectActivity.getCallingIntent(context()), SelectCodeRequestCode)
        }

        // Checks, in order, that the phone is non-empty, that it matches the current country code,
        // and that the SMS code is numeric; the first failure sets an error. It then logs in or
        // registers using the last stored type.
        findViewById<YZButton>(R.id.user_bt_login_phone_single).setOnClickListener {
            phoneNumber = findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).text.toString().trim()
            if (phoneNumber!!.isEmpty()) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).setError(R.string.user_register_phonenumber_error1)
                return@setOnClickListener
            }
            if (!RegexUtils.isPhoneNumber(phoneNumber, code.countryCode)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).setError(R.string.user_register_phonenumber_error3)
                return@setOnClickListener
            }
            val verifyCode = findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).text.toString()
            if (!RegexUtils.isNumber(verifyCode)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).setError(R.string.user_code_phone_error_code)
                return@setOnClickListener
            }
            presenter.loginRegisterWithType(phoneNumber!!,
                    findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).text.toString(), code.countryCode!!, type)
        }

        // Uses the same phone checks, then requires a non-empty message password that passes
        // isPassWord, then a numeric code. It calls login with true, which marks the message-login
        // variant.
        findViewById<YZButton>(R.id.user_bt_login_phone_both).setOnClickListener {
            phoneNumber = findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).text.toString().trim()
            val message = findViewById<YZEditTextLayout>(R.id.user_edtl_message_password).text.toString()
            if (phoneNumber!!.isEmpty()) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).setError(R.string.user_register_phonenumber_error1)
                return@setOnClickListener
            }
            if (!RegexUtils.isPhoneNumber(phoneNumber, code.countryCode)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).setError(R.string.user_register_phonenumber_error3)
                return@setOnClickListener
            }
            if (YZTextUtils.isNull(message)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_message_password).setError(R.string.user_login_error_empty_password)
                return@setOnClickListener
            }
            if (!RegexUtils.isPassWord(message)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_message_password).setError(R.string.user_password_error_regex)
                return@setOnClickListener
            }

            val verifyCode = findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).text.toString()
            if (!RegexUtils.isNumber(verifyCode)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).setError(R.string.user_code_phone_error_code)
                return@setOnClickListener
            }
            presenter.login(phoneNumber!!, message, findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).text.toString(), true)
        }

        // The code button is enabled only when the phone is valid, the captcha is non-empty, and
        // the button shows the idle user_code_pull label. During a countdown the label differs, so
        // the button stays disabled until the countdown finishes. Any invalid state disables it.
        findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).clearError()
                if (RegexUtils.isPhoneNumber(s.toString(), code.countryCode) && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_login_captcha).text)) {
                    val button = findViewById<YZButton>(R.id.user_bt_login_code)
                    if (!button.isEnabled && button.text == getString(R.string.user_code_pull)) {
                        button.isEnabled = true
                    }
                } else {
                    findViewById<YZButton>(R.id.user_bt_login_code).isEnabled = false
                }

            }

        })

        // Mirrors the phone watcher, with the captcha text as the changing field: a valid phone
        // plus a non-empty captcha re-enables an idle button.
        findViewById<YZEditTextLayout>(R.id.user_edtl_login_captcha).setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_captcha).clearError()
                if (RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).text.toString(), code.countryCode) &&
                        !TextUtils.isEmpty(s)) {
                    val button = findViewById<YZButton>(R.id.user_bt_login_code)
                    if (!button.isEnabled && button.text == getString(R.string.user_code_pull)) {
                        button.isEnabled = true
                    }
                } else {
                    findViewById<YZButton>(R.id.user_bt_login_code).isEnabled = false
                }
            }
        })

        // The single login button is enabled only when all three hold: the phone is valid for the
        // country, the captcha is non-empty, and the code is non-empty. For example, a valid
        // phone, captcha "ab" and an empty code leave it disabled.
        findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_code).clearError()
                findViewById<YZButton>(R.id.user_bt_login_phone_single).isEnabled =
                        RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone)
                                .text.toString(), code.countryCode)
                                && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_login_captcha).text)
                                && !TextUtils.isEmpty(s)
            }

        })

        // Each tap on the captcha image requests a new captcha, which replaces the image and the
        // signature.
        findViewById<AppCompatImageView>(R.id.user_iv_login_captcha).setOnClickListener {
            presenter.getCaptcha()
        }

        // Rechecks the phone before requesting a code, and sends the captcha signature and the
        // typed captcha text. In SMS-only mode type is fixed to "login"; otherwise it is left for
        // showVerificationCode to set from the response.
        findViewById<YZButton>(R.id.user_bt_login_code).setOnClickListener {
            if (!RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).text.toString(), code.countryCode)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).setError(R.string.user_code_error)
                return@setOnClickListener
            }
            if (LoginType.isSmsOnly) {
                type = "login"
                presenter.getLoginCode(
                        findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).text.toString(),
                        code.countryCode!!,
                        signature,
                        findViewById<YZEditTextLayout>(R.id.user_edtl_login_captcha).text.toString())
            } else {
                presenter.getLoginRegisterPhoneCode(
                        findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).text.toString(),
                        code.countryCode!!,
                        signature,
                        findViewById<YZEditTextLayout>(R.id.user_edtl_login_captcha).text.toString())
            }
        }
    }

    /**
     * Results that are cancelled or carry no data are ignored. For the country request, a
     * non-empty "result" JSON replaces code, and the label is refreshed in either case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == SelectCodeRequestCode) {
            val result = data.getStringExtra("result")
            if (!TextUtils.isEmpty(result)) {
                this.code = JsonSerializer.getInstance().deserialize(result, VoCountryCode::class.java) as VoCountryCode
            }
            updateCountryCode()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountryCode() {
        // With the default country this shows "+86".
        findViewById<AppCompatTextView>(R.id.user_tv_country_side).text = "+${code.countryCode}"
    }


    override fun loginProgress() {
        showProgress(R.string.user_login_progress)
    }

    /**
     * Puts the error on whichever phone field belongs to the visible section: the account field in
     * password mode, otherwise the message-login phone field.
     */
    override fun loginError(errorRes: Int) {
        if (findViewById<LinearLayout>(R.id.user_ll_login_password).visibility == View.VISIBLE) {
            findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setError(errorRes)
        } else {
            findViewById<YZEditTextLayout>(R.id.user_edtl_login_phone).setError(errorRes)
        }
    }

    /**
     * Prefills saved credentials only when the screen was not opened with an SSO URI.
     */
    override fun renderAccountInfo(account: String, passWord: String) {
        if (uri == null) {
            findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setText(account)
            findViewById<YZEditTextLayout>(R.id.user_edtl_password).setText(passWord)
        }
    }

    /**
     * Stops any running countdown before the activity is torn down, so its callbacks never run on
     * destroyed views.
     */
    override fun onDestroy() {
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Request code that ties the country-selection result back to onActivityResult.
         */
        private const val SelectCodeRequestCode = 20
    }
}
