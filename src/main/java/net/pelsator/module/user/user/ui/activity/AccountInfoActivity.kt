/*
 * Collects and validates the details for a new account (username, nickname, email and a password
 * typed twice) and hands them to AccountInfoPresenter together with the phone data passed in when
 * the screen was opened. enter packs the phone number, code and country code into the Intent, and
 * initData reads them back into fields under the same keys. The next-step button runs
 * updateAccountInfo, which checks the fields in a fixed order and returns either a filled map or
 * an empty map on the first failure. The presenter answers through the view callbacks; showResult
 * saves the new user id and moves on to FillUserInfoActivity.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import java.util.LinkedHashMap
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.user_activity_account_info.*

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.VoRegisterInfo
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.presenter.AccountInfoPresenter

class AccountInfoActivity : BaseUserViewActivity<AccountInfoPresenter>(), IUserContract.IAccountInfoView {
    companion object {
        /**
         * The three extra keys written here must match the ones initData reads; phoneCode and
         * countryCode may be null and are then left out of the request map.
         */
        fun enter(context: Context, phoneNum: String, phoneCode: String?, countryCode: String?) {
            var intent: Intent = Intent(context, AccountInfoActivity::class.java)
            intent.putExtra("PHONE_NUMBER", phoneNum)
            intent.putExtra("PHONE_CODE", phoneCode)
            intent.putExtra("PHONE_COUNTRY_CODE", countryCode)
            context.startActivity(intent)
        }
    }

    private var phoneNumber: String? = null
    /**
     * Assigned only by showVerificationCode; Kotlin throws UninitializedPropertyAccessException if
     * it is read before that call.
     */
    lateinit private var vo: VoVerifyCode
    private var code: String? = ""
    private var countryCode: String? = ""
    override fun createPresenter(): AccountInfoPresenter {
        return AccountInfoPresenter()
    }

    override fun initUserView(): Int {
        return R.layout.user_activity_account_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs before initData, but the listeners read phoneNumber, code and countryCode
        // only when clicked, so they see the values from the Intent.
        initView()
        initData()
    }

    private fun initData() {
        // With no Intent, phoneNumber stays null and code and countryCode keep their empty-string
        // defaults.
        if (intent == null) return
        phoneNumber = intent.getStringExtra("PHONE_NUMBER")
        code = intent.getStringExtra("PHONE_CODE")
        countryCode = intent.getStringExtra("PHONE_COUNTRY_CODE")
    }

    private fun initView() {
        (findViewById<TextView>(R.id.tv_title)).setText(R.string.user_account_title_info)
        user_bt_info_next_step.setOnClickListener {
            // An empty map means a field failed and already shows its error, so nothing is sent.
            var map = updateAccountInfo()
            if (!map.isEmpty()) {
                // The raw account and password texts are passed separately so the presenter can
                // return them to showResult, which gives them to the next screen.
                presenter.updateAccountInfo(map, user_edtl_info_account.text.toString(), user_edtl_info_password.text.toString())
            }
        }
        // Each watcher clears that field's error as soon as its text changes, so a message from
        // the last attempt disappears once the user edits the field.
        user_edtl_info_nickname.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                user_edtl_info_nickname.clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        user_edtl_info_account.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                user_edtl_info_account.clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        user_edtl_info_password.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                user_edtl_info_password.clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        user_edtl_info_password_repeat.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                user_edtl_info_password_repeat.clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Tapping toggles between hidePassword and displayPassword and swaps the icon to match.
        // The flag starts as true, so the first tap hides the text, shows the hide icon and sets
        // the flag to false.
        user_iv_change_password_info.setOnClickListener {
            if (passWordVisible) {
                user_edtl_info_password.hidePassword()
                user_iv_change_password_info.setImageResource(R.drawable.user_ic_login_password_hide)
            } else {
                user_iv_change_password_info.setImageResource(R.drawable.user_ic_login_password_show)
                user_edtl_info_password.displayPassword()

            }
            passWordVisible = !passWordVisible
        }
        user_iv_change_password_info_repeat.setOnClickListener {
            if (passWordRepeatVisible) {
                user_edtl_info_password_repeat.hidePassword()
                user_iv_change_password_info_repeat.setImageResource(R.drawable.user_ic_login_password_hide)
            } else {
                user_iv_change_password_info_repeat.setImageResource(R.drawable.user_ic_login_password_show)
                user_edtl_info_password_repeat.displayPassword()

            }
            passWordRepeatVisible = !passWordRepeatVisible
        }
        user_edtl_info_email.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                user_edtl_info_email.clearError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Visibility flags for the two password toggles, flipped on each tap.
     */
    private var passWordVisible: Boolean = true
    private var passWordRepeatVisible : Boolean = true;
    /**
     * Validation stops at the first failing field, so only one error shows at a time. The order is
     * account, nickname, email, password, then repeat. The LinkedHashMap keeps its keys in
     * insertion order: name, nickName, email, password, code, countryCode, phoneNumber.
     */
    private fun updateAccountInfo(): Map<String, String> {
        var value = LinkedHashMap<String, String>()
        if (user_edtl_info_account != null) {
            var userCount = user_edtl_info_account.text.toString()
            if (TextUtils.isEmpty(userCount)) {
                user_edtl_info_account.setError(R.string.user_register_username_error)
                return emptyMap()
            } else if (userCount.length > 14) {
                user_edtl_info_account.setError(R.string.user_account_error_account)
                return emptyMap()
            } else {
                value.put("name", user_edtl_info_account.text.toString())
            }

        }
        if (user_edtl_info_nickname != null) {
            var nickName = user_edtl_info_nickname.text.toString()
            if (TextUtils.isEmpty(nickName)) {
                user_edtl_info_nickname.setError(R.string.user_register_nickname_error)
                return emptyMap()
            } else if (nickName.length > 20) {
                user_edtl_info_nickname.setError(R.string.user_account_error_nickname)
                return emptyMap()
            } else {
                value.put("nickName", user_edtl_info_nickname.text.toString())

            }
        }

        if (user_edtl_info_email != null) {
            var email = user_edtl_info_email.text.toString()
            if (TextUtils.isEmpty(email)) {
                // An empty email and a badly formed one both show the same hint string.
                user_edtl_info_email.setError(R.string.user_update_userful_email_hint)
                return emptyMap()
            }
            if (!RegexUtils.isEmail(email)) {
                user_edtl_info_email.setError(R.string.user_update_userful_email_hint)
                return emptyMap()
            } else {
                value.put("email", email)
            }
        }

        // This block only validates; the password is put into the map after the repeat field
        // matches it.
        if (user_edtl_info_password != null) {
            var password = user_edtl_info_password.text.toString()
            if (TextUtils.isEmpty(password)) {
                user_edtl_info_password.setError(R.string.user_register_password_error)
                return emptyMap()
            }
            if (!RegexUtils.isPassWord(password)) {
                user_edtl_info_password.setError(R.string.user_password_error_regex)
                return emptyMap()
            }
            // Requires at least one digit, one lowercase and one uppercase letter, with 10 to 20
            // characters from letters, digits and the listed symbols. "Abcdef1234" passes;
            // "abcdef1234" fails because it has no uppercase letter, and a 9-character string
            // fails the length check.
            val regexNumberSmallBig = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[a-zA-Z0-9~!@&%\$^\\(\\)#_]{10,20}\$";
            if (!Pattern.compile(regexNumberSmallBig).matcher(password).matches()) {
                user_edtl_info_password.setError(R.string.user_login_error_password_type)
                return emptyMap()
            }
        }

        if (user_edtl_info_password_repeat != null) {
            var psd = user_edtl_info_password_repeat.text.toString()
            if (TextUtils.isEmpty(psd)) {
                user_edtl_info_password_repeat.setError(R.string.user_register_password_error)
                return emptyMap()
            }
            if (!RegexUtils.isPassWord(psd)) {
                user_edtl_info_password_repeat.setError(R.string.user_password_error_regex)
                return emptyMap()
            }

            // Compares the two fields as exact strings, so a difference in case or spacing counts
            // as a mismatch.
            if (user_edtl_info_password.text.toString() != psd) {
                user_edtl_info_password_repeat.setError(R.string.user_login_error_password_not_equals)
                return emptyMap()
            }
            // Stores the repeat text, which the line above has shown is equal to the first
            // password.
            value.put("password", psd)
        }
        // code and countryCode go into the map only when YZTextUtils.isNull does not flag them;
        // otherwise the key is left out.
        if (!YZTextUtils.isNull(code)) {
            value.put("code", code!!)
        }
        if (!YZTextUtils.isNull(countryCode)) {
            value.put("countryCode", countryCode!!)
        }
        // Uses the PHONE_NUMBER extra from enter; the non-null assertion throws if that extra was
        // never supplied. An empty number is not added.
        if (phoneNumber!!.length > 0) {
            value.put("phoneNumber", phoneNumber!!)
        }
        return value
    }

    /**
     * The presenter supplies the message resource, and it is shown on the account field because
     * that is the value the user must change.
     */
    override fun showUserExist(nameID: Int) {
        user_edtl_info_account.setError(nameID)
    }

    /**
     * The id is stored in the shared cache before the next screen opens, and finish() removes this
     * form from the back stack.
     */
    override fun showResult(info: VoRegisterInfo, account: String, password: String) {
        AppBaseCache.getInstance().setUserId(info.id!!)
        FillUserInfoActivity.enter(context(), info.id!!, account, password)
        finish()
    }

    /**
     * A null result is ignored, so any earlier vo is kept.
     */
    override fun showVerificationCode(vo: VoVerifyCode?) {
        if (vo == null) return
        this.vo = vo
    }

    override fun showVerifiCodeError(verificationFailId: Int) {
    }

}
