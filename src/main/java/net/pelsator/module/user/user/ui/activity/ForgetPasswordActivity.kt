/*
 * Runs a forgot-password screen where the user enters a phone number, an image captcha and an SMS
 * code, and text watchers keep the send-code and submit buttons enabled only when the inputs
 * allow. On create the presenter is asked for a captcha, and `renderCaptcha` draws it and keeps
 * its signature. The send-code click passes phone, signature and captcha text to `getPhoneCode`;
 * `getCodeSuccess` stores the returned userId and starts a 60-second countdown on the button. The
 * submit click checks the fields and that userId, then calls `verifyCode`, and `verifyCodeSuccess`
 * moves on to `ResetPasswordActivity`. The dial code comes from a country-picker screen and is
 * used by every phone check; countdown subscriptions are cancelled in `onDestroy`.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import java.util.concurrent.TimeUnit

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZCaptchaHelper
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoCountryCode
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.ForgetPasswordPresenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 功能描述：忘记密码
 */
class ForgetPasswordActivity : BaseUserViewActivity<ForgetPasswordPresenter>(), IUserContract.IForgetPasswordView {

    /**
     * Dial code used by every `RegexUtils.isPhoneNumber` check and sent to `verifyCode`; starts as
     * "86" and is replaced by the picker result in `onActivityResult`.
     */
    private var code: VoCountryCode = VoCountryCode(AppBaseContext.getInstance().appContext.getString(R.string.country_china), "86")
    /**
     * Signature of the latest captcha, sent with `getPhoneCode`; it stays empty until
     * `renderCaptcha` receives a non-null one.
     */
    private var signature = ""
    /**
     * Set by `getCodeSuccess`; the submit click refuses to verify while `YZTextUtils.isNull`
     * reports it, so a code must be requested first.
     */
    private var userId: String? = ""
    /**
     * Collects countdown subscriptions so `onDestroy` can stop timer ticks from updating views
     * after the screen is gone.
     */
    private val subscriptions = CompositeSubscription()

    override fun initUserView(): Int {
        return R.layout.user_activity_forget_password
    }

    override fun createPresenter(): ForgetPasswordPresenter {
        return ForgetPasswordPresenter()
    }

    /**
     * Presenter callback after the SMS request succeeds: keeps the userId for `verifyCode` and
     * locks the send button into its countdown.
     */
    override fun getCodeSuccess(userId: String?) {
        this.userId = userId
        startDown()
    }

    /**
     * The screen finishes after launching the reset screen, so going back from there does not
     * return to this form.
     */
    override fun verifyCodeSuccess(userId: String?, phone: String?, token: String?) {
        startActivity(ResetPasswordActivity.getCallingIntent(this@ForgetPasswordActivity, userId, phone, token))
        finish()
    }

    /**
     * A null signature leaves the previous one in place, so the next `getPhoneCode` sends the
     * older signature.
     */
    override fun renderCaptcha(it: NetCaptcha) {
        YZCaptchaHelper.loadCaptchaSvgData(findViewById(R.id.user_iv_forget_captcha),it.data)
        if (it.signature!=null) {
            this.signature = it.signature!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The captcha is requested at start because the send-code request needs its signature and
        // the user's answer.
        presenter.getCaptcha()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.user_login_text_forget)
        //编辑框监听
        findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).setTextWatcher(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).clearError();
                // Send-code rule: a valid phone plus non-empty captcha re-enables the button only
                // if it is disabled and shows the `user_code_pull` text. While it shows a
                // countdown number, typing leaves it disabled, so edits cannot cut the 60-second
                // wait short.
                if (RegexUtils.isPhoneNumber(s.toString(),code.countryCode)){
                    if (TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_captcha).text)) {
                        findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled=false
                    } else {
                        if (!findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled &&
                                findViewById<YZButton>(R.id.user_bt_forget_code).text==getString(R.string.user_code_pull)) {
                            findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled=true
                        }
                    }
                } else {
                    findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled=false
                }
                // Submit is enabled only when the phone matches the dial code and both captcha and
                // SMS code are non-empty; the same expression is recomputed in all three watchers.
                findViewById<YZButton>(R.id.user_bt_forget_password).isEnabled=(RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),
                        code.countryCode) && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_captcha).text.toString()) && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).text.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        findViewById<YZEditTextLayout>(R.id.user_edtl_forget_captcha).setTextWatcher(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_forget_captcha).clearError()
                // Same send-code rule as the phone watcher, seen from the captcha field: clearing
                // the captcha disables sending.
                if (RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),code.countryCode)
                        && !s.isNullOrEmpty()) {
                    if (!findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled &&
                            findViewById<YZButton>(R.id.user_bt_forget_code).text==getString(R.string.user_code_pull)) {
                        findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled=true
                    }
                } else {
                    findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled=false
                }
                findViewById<YZButton>(R.id.user_bt_forget_password).isEnabled=(RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),
                        code.countryCode) && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_captcha).text.toString()) && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).text.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).setTextWatcher(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).clearError()
                // The SMS-code field affects only the submit button, not the send-code button.
                findViewById<YZButton>(R.id.user_bt_forget_password).isEnabled=(RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),
                        code.countryCode) && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_captcha).text.toString()) && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).text.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        findViewById<YZButton>(R.id.user_bt_forget_code).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // The phone is checked again on click, and an invalid number shows an error on the
                // phone field instead of sending.
                if (!RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),code.countryCode)) {
                    findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).setError(R.string.user_code_error)
                    return
                }
                // Arguments go in the order phone, an empty string, captcha signature, typed
                // captcha text.
                presenter.getPhoneCode(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),"",signature,findViewById<YZEditTextLayout>(R.id.user_edtl_forget_captcha).text.toString())
            }

        })

        findViewById<YZButton>(R.id.user_bt_forget_password).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if (!RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),code.countryCode)) {
                    findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).setError(R.string.user_code_error)
                    return
                }
                // The SMS code must pass `RegexUtils.isNumber` before any network call; otherwise
                // the error shows on the code field.
                if (!RegexUtils.isNumber( findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).text.toString())) {
                    findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).setError(R.string.user_code_phone_error_code)
                    return
                }
                if (YZTextUtils.isNull(userId)) {
                    findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).setError(R.string.user_bind_phone_error_pull_code)
                    return
                }
                // The userId from `getCodeSuccess` and the current dial code are sent along with
                // the phone and typed code.
                presenter.verifyCode(findViewById<YZEditTextLayout>(R.id.user_edtl_forget_phone).text.toString(),
                        findViewById<YZEditTextLayout>(R.id.user_edtl_forget_code).text.toString(),userId, code.countryCode)
            }
        })

        findViewById<AppCompatTextView>(R.id.user_tv_forgrt_country_side).setOnClickListener {
            // Request code 20 must match the branch in `onActivityResult` that reads the chosen
            // country.
            startActivityForResult(CountryAreaSelectActivity.
                    getCallingIntent(this@ForgetPasswordActivity.context()),20)
        }
        findViewById<AppCompatImageView>(R.id.user_iv_forget_captcha).setOnClickListener {
            // Tapping the image loads a new captcha, and its signature replaces the stored one.
            presenter.getCaptcha()
        }
    }


    /**
     * 验证码倒计时
     */
    private fun startDown() {
        // `interval(0, 1s)` ticks immediately and then every second, and `take(60)` stops after
        // values 0 to 59. The label shows `60 - it`: 60 on the first tick and 1 on the last. Ticks
        // are observed on the main thread because they change views. On completion the button is
        // re-enabled and gets back the `user_code_pull` text, which the watchers compare against.
        val subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted {
                    findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled=true
                    findViewById<YZButton>(R.id.user_bt_forget_code).text = getString(R.string.user_code_pull)
                }
                .subscribe {
                    findViewById<YZButton>(R.id.user_bt_forget_code).isEnabled = false
                    findViewById<YZButton>(R.id.user_bt_forget_code).text = getString(R.string.user_code_format_count_down, 60 - it)
                }
        // Each successful code request adds its own subscription here so `onDestroy` cancels it.
        subscriptions.add(subscribe)
    }

    override fun onDestroy() {
        // Unsubscribing the composite cancels every countdown still running.
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or missing data leaves the current dial code and label unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            20 -> {
                val result = data.getStringExtra("result")
                // The picker returns the country as JSON under "result"; an empty value keeps the
                // old code, but the label is still refreshed below.
                if (!TextUtils.isEmpty(result)) {
                    val yzCountry = JsonSerializer.getInstance().deserialize<VoCountryCode>(result, VoCountryCode::class.java)
                    this.code = yzCountry
                }
                updateCountryCode()
            }

            else -> {
            }
        }
    }

    /**
     * Returns the currently selected country, whose dial code drives validation.
     */
    fun getCode(): VoCountryCode {
        return code
    }

    private fun updateCountryCode() {
        // The label shows "+" and the dial code, for example "+86" for the default country.
        findViewById<AppCompatTextView>(R.id.user_tv_forgrt_country_side).text= "+"+code.countryCode
    }
}
