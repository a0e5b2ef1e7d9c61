/*
 * Lets the user set a new password, using the phone, code and user id that getCallingIntent packs
 * into extras and initIntent reads back. The password is checked locally for emptiness, length and
 * allowed characters before presenter.resetPassword is called. The presenter then answers through
 * resetSuccess or resetFail. passWordVisible tracks whether the eye icon currently shows or hides
 * the text.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import java.util.regex.Pattern

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZEditTextLayout
import net.pelsator.lib.ui.yzbutton.YZButton
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.ResetPasswordPresenter

/**
 *<p>description：重置密码
 *     <p/>
 */
class ResetPasswordActivity : BaseUserViewActivity<ResetPasswordPresenter>(), IUserContract.IResetPasswordView {
    private var phoneNum: String = ""
    private var code: String = ""
    private var userId: String = ""
    /**
     * Starts true, so the first tap on the eye icon hides the password and shows the hide icon.
     * Each later tap flips the state again.
     */
    private var passWordVisible = true

    override fun initIntent() {
        if (intent == null) return
        // Missing extras become empty strings, so the presenter always receives non-null values,
        // even when getCallingIntent was given null.
        phoneNum = intent.getStringExtra(KEY_PHONE) ?: ""
        code = intent.getStringExtra(KEY_CODE) ?: ""
        userId = intent.getStringExtra(KEY_USER_ID) ?: ""
    }

    override fun initUserView(): Int {
        return R.layout.user_activity_reset_password
    }

    override fun createPresenter(): ResetPasswordPresenter {
        return ResetPasswordPresenter()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.user_reset_pass_title)

        findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).setTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the error left by the previous submit.
                findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).clearError()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })

        findViewById<AppCompatImageView>(R.id.user_iv_reset_password).setOnClickListener {
            if (passWordVisible) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).hidePassword()
                findViewById<AppCompatImageView>(R.id.user_iv_reset_password).setImageResource(R.drawable.user_ic_login_password_hide)
            } else {
                findViewById<AppCompatImageView>(R.id.user_iv_reset_password).setImageResource(R.drawable.user_ic_login_password_show)
                findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).displayPassword()
            }
            passWordVisible = !passWordVisible
        }

        findViewById<YZButton>(R.id.user_bt_reset_pass_word).setOnClickListener {
            val password = findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).text.toString()
            // The checks run in order, and the first failure sets its own error and stops, so an
            // empty field never reaches the length message.
            if (YZTextUtils.isNull(password)) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).setError(R.string.user_login_error_empty_password)
                return@setOnClickListener
            } else if (password.length < 10 || password.length > 20) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).setError(R.string.user_login_error_password_length)
                return@setOnClickListener
            }
            else if (!Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[a-zA-Z0-9~!@&%$^\\(\\)#_]{10,20}$").matcher(password).matches()) {
                findViewById<YZEditTextLayout>(R.id.user_edtl_reset_password).setError(R.string.user_login_error_password_type)
                return@setOnClickListener
            }

            presenter.resetPassword(phoneNum, code, userId, password)
        }
    }

    override fun resetSuccess() {
        showShort(R.string.user_reset_pass_success)
        // The screen closes only on success. After resetFail the user stays on it and can retry.
        finish()
    }

    override fun resetFail() {
        showShort(R.string.user_reset_pass_fail)
    }

    companion object {

        /**
         * getCallingIntent writes these keys and initIntent reads them, so both must change
         * together.
         */
        private val KEY_PHONE = "phone"
        private val KEY_CODE = "code"
        private val KEY_USER_ID = "user_id"

        fun getCallingIntent(context: Context, userId: String?, phone: String?, code: String?): Intent {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            intent.putExtra(KEY_USER_ID, userId)
            intent.putExtra(KEY_PHONE, phone)
            intent.putExtra(KEY_CODE, code)

            return intent
        }
    }
}
