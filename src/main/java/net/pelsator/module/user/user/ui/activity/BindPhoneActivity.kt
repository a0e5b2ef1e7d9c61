/*
 * Screen for binding a phone number: it loads an image captcha on start, requests an SMS code with
 * the phone, captcha text and captcha signature, then binds using the phone and the SMS code.
 * Control runs from user input through the presenter, which reports back through the view
 * callbacks for captcha rendering, code success, errors and bind success. Text watchers on all
 * three fields and two click checks gate the two buttons. The code button's enabled state and its
 * label together act as shared state telling whether a countdown is running.
 */
package net.pelsator.module.user.user.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.user_activity_bind_phone.*

import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.ui.YZCaptchaHelper
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.user.R
import net.pelsator.module.user.project.ui.activity.ProjectsActivity
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.BindPhonePresenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class BindPhoneActivity : BaseUserViewActivity<BindPhonePresenter>(), IUserContract.IBindPhoneView{

    /**
     * Called after a code request succeeds. It starts the countdown, which keeps the code button
     * disabled until the countdown completes.
     */
    override fun getCodeSuccess() {
        showShort(R.string.user_bind_phone_success)
        startDown()
    }
    /**
     * Starts empty and is replaced only when a rendered captcha carries a non-null signature. It
     * is sent with every code request.
     */
    private var signature:String = ""
    /**
     * Holds the countdown subscriptions so that onDestroy can stop them before the views go away.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()
    // 60-second countdown on the code button before a new code can be requested
    private fun startDown() {
       // interval(0, 1) emits 0 at once and then one value per second, and take(60) keeps 0..59.
       // The label therefore reads 60-it: for example, 60 on the first tick and 1 on the last.
       // Completion follows the 60th value, about 59 seconds after the start.
       subscriptions.add(Observable.interval(0,1,TimeUnit.SECONDS).take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted({
                    // Restoring exactly the user_code_pull text matters because the watchers
                    // compare against it to tell an idle button from one in countdown.
                    user_bt_bind_phone_code.setEnabled(true)
                    user_bt_bind_phone_code.setText(getString(R.string.user_code_pull))
                })
                .subscribe {
                    user_bt_bind_phone_code.setEnabled(false)
                    user_bt_bind_phone_code.setText(getString(R.string.user_code_format_count_down,60-it))
                }

        )
    }

    override fun initUserView(): Int {
        return R.layout.user_activity_bind_phone
    }

    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    /**
     * The views are wired before the first captcha request so its callback renders into listeners
     * that are already set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        presenter.getCaptcha()
    }

    private fun initView() {
        tv_title.setText(R.string.user_bind_phone_title)
        user_edtl_bind_phone.setTextWatcher(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                user_edtl_bind_phone.clearError()
                // An invalid phone always disables the code button. With a valid phone and captcha
                // text, the button is re-enabled only if it is disabled and shows the idle label.
                // This means editing during a countdown never re-enables it early.
                when(!RegexUtils.isPhoneNumber(s.toString(),"86")) {
                    true-> user_bt_bind_phone_code.setEnabled(false)
                    false-> {
                        when(!TextUtils.isEmpty(user_edtl_bind_captcha.getText())) {
                            true->{
                                when(!user_bt_bind_phone_code.isEnabled && user_bt_bind_phone_code.text==getString(R.string.user_code_pull)) {
                                    true ->user_bt_bind_phone_code.setEnabled(true)
                                    else -> {}
                                }
                            }
                            false->user_bt_bind_phone_code.setEnabled(false)
                        }
                    }
                }
                // The bind button needs a valid phone, non-empty captcha text and a non-empty SMS
                // code. It is recomputed in every watcher because a change to any one field can
                // flip it.
                user_bt_bind_phone.setEnabled(RegexUtils.isPhoneNumber(user_edtl_bind_phone.getText().toString(),"86")&&!TextUtils.isEmpty(user_edtl_bind_captcha.getText().toString())&&!TextUtils.isEmpty(user_edtl_bind_code.getText().toString()))
            }
        })
        user_edtl_bind_captcha.setTextWatcher(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                user_edtl_bind_captcha.clearError()
                // Same gating as the phone watcher, seen from the captcha field. Clearing the
                // captcha text disables the code button even mid-countdown, and the countdown
                // ticks keep it disabled.
                when(RegexUtils.isPhoneNumber(user_edtl_bind_phone.getText().toString(),"86")&&!TextUtils.isEmpty(s)) {
                    true->{
                        when(!user_bt_bind_phone_code.isEnabled && user_bt_bind_phone_code.text==getString(R.string.user_code_pull)) {
                            true ->user_bt_bind_phone_code.setEnabled(true)
                            else -> {}
                        }
                    }
                    false-> user_bt_bind_phone_code.setEnabled(false)
                }
                user_bt_bind_phone.setEnabled(RegexUtils.isPhoneNumber(user_edtl_bind_phone.getText().toString(),"86")&&!TextUtils.isEmpty(user_edtl_bind_captcha.getText().toString())&&!TextUtils.isEmpty(user_edtl_bind_code.getText().toString()))
            }
        })
        user_edtl_bind_code.setTextWatcher(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                user_edtl_bind_code.clearError()
                // This watcher only updates the bind button and leaves the code button alone.
                when(RegexUtils.isPhoneNumber(user_edtl_bind_phone.getText().toString(),"86")
                        &&!TextUtils.isEmpty(user_edtl_bind_captcha.getText().toString())
                        &&!TextUtils.isEmpty(user_edtl_bind_code.getText().toString())) {
                    true->user_bt_bind_phone.setEnabled(true)
                    false->user_bt_bind_phone.setEnabled(false)
                }
            }
        })
        user_bt_bind_phone_code.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The phone is checked again at click time and an error is shown on the phone
                // field instead of sending a request.
                when(!RegexUtils.isPhoneNumber(user_edtl_bind_phone.getText().toString(),"86")) {
                    true->user_edtl_bind_phone.setError(R.string.user_code_error)
                    false->{
                        presenter.getPhoneCode(user_edtl_bind_phone.getText().toString(),signature,user_edtl_bind_captcha.getText().toString())
                    }
                }
            }

        })
        user_bt_bind_phone.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                when(!RegexUtils.isPhoneNumber(user_edtl_bind_phone.getText().toString(),"86")) {
                    true->user_edtl_bind_phone.setError(R.string.user_code_error)
                    false->{
                        // Only the SMS code's numeric form is checked here; the captcha text is
                        // not passed to bindPhone.
                        when(!RegexUtils.isNumber(user_edtl_bind_code.getText().toString())){
                            true->user_edtl_bind_code.setError(R.string.user_code_phone_error_code)
                            false->presenter.bindPhone(user_edtl_bind_phone.getText().toString(),user_edtl_bind_code.getText().toString())
                        }
                    }
                }
            }
        })
        // Tapping the captcha image asks for a fresh one, and its signature replaces the stored
        // one in renderCaptcha.
        user_iv_bind_captcha.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                presenter.getCaptcha()
            }
        })
    }

    override fun showCodeError(code: Int) {
        user_edtl_bind_code.setError(code)
    }

    override fun showPhoneError(code: Int) {
        user_edtl_bind_phone.setError(code)
    }

    override fun renderCaptcha(netCaptcha: NetCaptcha) {
        YZCaptchaHelper.loadCaptchaSvgData(user_iv_bind_captcha,netCaptcha.data)
        // A captcha without a signature keeps the previous signature rather than clearing it.
        if(netCaptcha.signature!=null) {
            signature = netCaptcha.signature!!
        }
    }

    override fun bindSuccess() {
        startActivity(ProjectsActivity.getCallingIntent(context()))
        // Finishing removes this screen so Back does not return to it from the projects list.
        finish()
    }

    override fun onDestroy() {
        // Stops any running countdown so no tick or completion touches the button after
        // destruction.
        when(!subscriptions.isUnsubscribed){
            true->subscriptions.unsubscribe()
            else -> {}
        }
        super.onDestroy()
    }
}
