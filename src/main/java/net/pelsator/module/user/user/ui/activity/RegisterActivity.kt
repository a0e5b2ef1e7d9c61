/*
 * Runs phone-number registration in three steps: the user fills in a captcha, requests a
 * verification code, then submits that code. The presenter is asked for each step and answers
 * through renderCaptcha, showVerificationCode, renderRegisterResult and the progress methods. Text
 * watchers on the phone, captcha and code fields switch the request-code and register buttons on
 * or off as the input becomes valid. The selected country code, captcha signature and stored phone
 * number are shared by several listeners. A 60-second countdown locks the request-code button
 * after a code arrives, and onDestroy cancels it.
 */
package net.pelsator.module.user.user.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import java.util.concurrent.TimeUnit

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.ui.YZCaptchaHelper
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.lib.ui.yzdialog.YZProgressDialog
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.entity.VoCountryCode
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.presenter.RegisterPresenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class RegisterActivity : BaseUserViewActivity<RegisterPresenter>(), IUserContract.IRegisterView {

  /**
   * The register click is refused while this is false. It starts true whenever the agreement row
   * is not added to the layout.
   */
  private var agreeRule:Boolean = false
  private var buildProgress: YZProgressDialog? = null
  var phoneNumber: String? = null
  /**
   * Defaults to China with dial code "86" until a country is picked in onActivityResult. Several
   * calls pass countryCode with !!, so any replacement must carry a non-null code.
   */
  var code = VoCountryCode(AppBaseContext.getInstance().appContext.getString(R.string.country_china), "86")
    private set
  /**
   * Signature of the captcha now on screen. It is sent with the verification-code request together
   * with the text the user typed from that captcha.
   */
  private var signature = ""
  /**
   * Holds the countdown subscriptions so onDestroy can cancel them all at once.
   */
  private val subscriptions = CompositeSubscription()

  override fun renderCaptcha(captcha: NetCaptcha) {
    YZCaptchaHelper.loadCaptchaSvgData(findViewById(R.id.user_iv_register_captcha), captcha.data)
    // If the new captcha has no signature, the previous one is kept.
    signature = captcha.signature ?: signature
  }

  override fun initUserView() = R.layout.user_activity_register_phone

  override fun createPresenter() = RegisterPresenter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initView()
    // Loads a captcha at once, because the request-code button stays disabled until the captcha
    // field has text.
    presenter.getCaptcha()
  }

  private fun initView() {
    findViewById<TextView>(R.id.tv_title).setText(R.string.user_register_title)
    if (YZNetServer.getInstance().serverAddress != null) {
      // The agreement row and its checkbox appear only when the server address contains this
      // substring. For any other server, or when there is no address, agreement is taken as given.
      if (YZNetServer.getInstance().serverAddress.contains("yzyun")) {
        findViewById<LinearLayout>(R.id.user_ll_base_view).addView(layoutInflater.inflate(R.layout.user_layout_register_rule, null, false))
        findViewById<TextView>(R.id.tv_user_rule).setOnClickListener{
          startActivity(Intent(context(),UserRuleActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_rule).setOnClickListener{
          // Each tap flips the flag, and the icon is swapped to match the new state.
          agreeRule = !agreeRule
          if (agreeRule) {
            findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.ic_common_selected)
          } else {
            findViewById<ImageView>(R.id.iv_rule).setImageResource(R.drawable.ic_common_unselect)
          }
        }
      } else {
        agreeRule = true
      }
    } else {
      agreeRule = true
    }

    // 注册
    findViewById<YZButton>(R.id.user_bt_register_phone).setOnClickListener {
      // 判断约定
      if (!agreeRule) {
        showError(R.string.user_please_read_and_agree)
        return@setOnClickListener
      }
      // Kept in a field because renderRegisterResult later reads it with !! to open the next
      // screen. The checks run in order (agreement, empty phone, phone format, numeric code), and
      // the first one that fails stops the submit.
      phoneNumber = findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).text.toString().trim()
      if (phoneNumber!!.isEmpty()) {
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setError(R.string.user_register_phonenumber_error1)
        return@setOnClickListener
      }
      if (!RegexUtils.isPhoneNumber(phoneNumber!!, code.countryCode)) {
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setError(R.string.user_register_phonenumber_error3)
        return@setOnClickListener
      }
      // The code is only checked for being numeric; its length is not checked here.
      if (!RegexUtils.isNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_register_code).text.toString())) {
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_code).setError(R.string.user_code_phone_error_code)
        return@setOnClickListener
      }

      presenter.verifyRegisterCode(phoneNumber!!, findViewById<YZEditTextLayout>(R.id.user_edtl_register_code).text.toString(), code.countryCode!!)
    }

    findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setTextWatcher(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).clearError()
        val telPhone = RegexUtils.isPhoneNumber(s.toString(),code.countryCode)
        // The request-code button turns on only when the phone is valid and the captcha is not
        // empty.
        if (telPhone && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_register_captcha).text)) {
          // The label comparison stops a running countdown from being cut short. During the
          // countdown the label shows the seconds, so it is not equal to user_code_pull.
          if (!findViewById<YZButton>(R.id.user_bt_register_code).isEnabled && findViewById<YZButton>(R.id.user_bt_register_code).text == getString(R.string.user_code_pull)) {
            findViewById<YZButton>(R.id.user_bt_register_code).isEnabled = true
          }
        } else {
          // The button may be disabled even in mid-countdown. It is re-enabled only when a later
          // text change passes the check after the countdown, or by the countdown's completion.
          findViewById<YZButton>(R.id.user_bt_register_code).isEnabled = false
        }
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })

    findViewById<YZEditTextLayout>(R.id.user_edtl_register_captcha).setTextWatcher(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_captcha).clearError()
        if (RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).text.toString(),code.countryCode)
                && !TextUtils.isEmpty(s)) {
          if (!findViewById<YZButton>(R.id.user_bt_register_code).isEnabled && findViewById<YZButton>(R.id.user_bt_register_code).text == getString(R.string.user_code_pull)) {
            findViewById<YZButton>(R.id.user_bt_register_code).isEnabled = true
          }
        } else
          findViewById<YZButton>(R.id.user_bt_register_code).isEnabled = false
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })

    // 拉取验证码
    findViewById<YZButton>(R.id.user_bt_register_code).setOnClickListener {
      if (!RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).text.toString(),code.countryCode)) {
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setError(R.string.user_code_error)
        return@setOnClickListener
      }
      presenter.getVerificationCode(findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).text.toString(),
              code.countryCode!!, signature, findViewById<YZEditTextLayout>(R.id.user_edtl_register_captcha).text.toString())
    }

    findViewById<YZEditTextLayout>(R.id.user_edtl_register_code).setTextWatcher(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
        findViewById<YZEditTextLayout>(R.id.user_edtl_register_code).clearError()
        // Register is enabled only when all three fields pass: a valid phone, a non-empty captcha
        // and a non-empty code.
        findViewById<YZButton>(R.id.user_bt_register_phone).isEnabled = RegexUtils.isPhoneNumber(findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).text.toString(),code.countryCode)
                && !TextUtils.isEmpty(findViewById<YZEditTextLayout>(R.id.user_edtl_register_captcha).text)
                && !TextUtils.isEmpty(s)
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

      }
    })

    findViewById<AppCompatTextView>(R.id.user_tv_register_login).setOnClickListener {
      finish()
    }

    // 国家或地区信息
    findViewById<AppCompatTextView>(R.id.user_tv_country_side).setOnClickListener {
      // Request code 20 is the value onActivityResult matches to read the chosen country.
      startActivityForResult(CountryAreaSelectActivity.getCallingIntent(context()), 20)
    }

    // 刷新验证码
    findViewById<AppCompatImageView>(R.id.user_iv_register_captcha).setOnClickListener {
      presenter.getCaptcha()
    }
  }

  override fun showProgress() {
    if (buildProgress == null)
      // Created on first use and then reused for every later call.
      buildProgress = YZDialogBuilder.create(context()).buildProgress()
    buildProgress!!.show()
  }

  override fun hideProgress() {
    // Expects showProgress to have created the dialog already.
    buildProgress!!.dismiss()
  }

  /**
   * The parameter shadows the country-code field, so this.code is used to reach the country. A
   * non-null result moves on to AccountInfoActivity and closes this screen.
   */
  override fun renderRegisterResult(code: VoVerifyCode?) {
    if (code != null ) {
      AccountInfoActivity.enter(this, phoneNumber!!, code.code, this.code.countryCode!!)
      finish()
    } else
      findViewById<YZEditTextLayout>(R.id.user_edtl_register_phone).setError(R.string.user_register_phonenumber_error4)
  }

  override fun showVerificationCode(code: VoVerifyCode?) {
    // Without a returned code no countdown starts, so the button keeps its current state.
    if (code == null) return
    startCountDown()
  }

  private fun startCountDown() {
    // interval(0, 1s) emits 0 at once and then every second; take(60) stops after value 59. The
    // label therefore counts 60, 59, ... 1. Completion then enables the button and restores the
    // user_code_pull text, which the text watchers compare against. Ticks are produced on the io
    // scheduler and applied to views on the main thread.
    val subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnCompleted {
              findViewById<YZButton>(R.id.user_bt_register_code).isEnabled = true
              findViewById<YZButton>(R.id.user_bt_register_code).text = getString(R.string.user_code_pull)
            }
            .subscribe { aLong ->
              findViewById<YZButton>(R.id.user_bt_register_code).isEnabled = false
              findViewById<YZButton>(R.id.user_bt_register_code).text = getString(R.string.user_code_format_count_down, 60 - aLong)
            }
    subscriptions.add(subscription)
  }

  override fun onDestroy() {
    // Cancels a countdown still running, so it cannot touch views after the activity is destroyed.
    if (!subscriptions.isUnsubscribed)
      subscriptions.unsubscribe()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (Activity.RESULT_OK == resultCode && data != null) {
      if (requestCode == 20) {
        // The "result" extra holds a VoCountryCode as JSON. An empty or missing value keeps the
        // current country, but the label is refreshed either way.
        val country = data.getStringExtra("result")
        if (!TextUtils.isEmpty(country)) {
          val countryCode = JsonSerializer.getInstance().deserialize<VoCountryCode>(country, VoCountryCode::class.java)
          code = countryCode
        }
        updateCountryCode()
      }
    }
  }

  @SuppressLint("SetTextI18n")
  private fun updateCountryCode() {
    // For the default country this shows "+86".
    findViewById<AppCompatTextView>(R.id.user_tv_country_side).text = "+" + code.countryCode
  }

}
