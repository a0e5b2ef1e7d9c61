/*
 * Drives one screen that edits a single piece of account data, chosen by the type string in the
 * launch intent: nickname, email, company, position, phone number or password. initIntent reads
 * the type and a code, onCreate builds the matching layout through one init method, and each
 * confirm action builds a request map in updateUserInfo and hands it to the presenter. Phone and
 * password changes take several steps. Each step starts a new instance of this activity with the
 * next type and finishes the current one, so a verified code travels only through intent extras.
 * Presenter callbacks store the phone number, country code and captcha signature in fields that
 * later clicks read, and an RxJava countdown locks the send-code button after each code request.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.user_activity_update_user_info.*

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.RegexUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZCaptchaHelper
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.presenter.UpdateUserInfoPresenter

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 用户模块-修改用户信息界面
 *
 */
class UpdateUserInfoActivity : BaseActivity<IUserContract.IUpdateUserInfoPresenter>(), IUserContract.IUpdateUserInfoView {

    /**
     * Type strings select which init method initView runs. UPDATE_PHONE_CHANGE and
     * UPDATE_PASSWORD_CHANGE are private, so callers cannot jump to them. They are reached only
     * from showUnBindVerificationCase after a code has been verified.
     */
    companion object {
        val UPDATE_INFO_TYPE = "update_info_type"
        val UPDATE_INFO_CODE = "update_info_code"

        //修改昵称
        val UPDATE_NICKNAME = "update_nickname"
        //修改邮箱
        val UPDATE_EMAIL = "update_email"
        //修改手机号码
        val UPDATE_PHONENUMBER = "update_phonenumber"
        //修改手机号码验证 --发送验证码
        val UPDATE_PHONE_MESSAGE = "update_phone_message"
        //修改手机号码 输入验证码
        val UPDATE_PHONE_MESSAGE_INPUT = "update_phone_message_input"
        //修改手机号码 新手机号码
        private val UPDATE_PHONE_CHANGE = "update_phone_change"
        //修改密码 输入验证码
        val UPDATE_PASSWORD_MESSAGE_INPUT = "update_password_message_input"
        //修改密码 输入新密码
        private val UPDATE_PASSWORD_CHANGE = "update_password_message_change"
        //修改所在公司
        val UPDATE_COMPANY = "update_company"
        //修改所在职位
        val UPDATE_POSITION = "update_position"

        /**
         * 启动修改用户信息界面
         *
         * @param context       上下文
         * @param updateType    修改用户信息类型
         * @param code          修改验证码
         */
        fun enter(context: Context, updateType: String, code: String) {
            // Every call creates a new activity instance. Callers in the multi-step flows call
            // finish() right after, so only one step of a flow stays on the back stack.
            val intent = Intent(context, UpdateUserInfoActivity::class.java)
            intent.putExtra(UPDATE_INFO_TYPE, updateType)
            intent.putExtra(UPDATE_INFO_CODE, code)
            context.startActivity(intent)
        }

        /**
         * 获取启动修改用户信息界面的意图
         *
         * @param context       上下文
         * @param updateType    修改用户信息类型
         */
        fun getCallingIntent(context: Context, updateType: String): Intent {
            // Carries no UPDATE_INFO_CODE extra, so code becomes null in initIntent.
            // updateUserInfo then skips the "code" key for email and password changes.
            val intent = Intent(context, UpdateUserInfoActivity::class.java)
            intent.putExtra(UPDATE_INFO_TYPE, updateType)
            return intent
        }

        /**
         * 启动修改用户信息界面
         *
         * @param context       上下文
         * @param updateType    修改用户信息类型
         */
        fun enter(context: Context, updateType: String) {
            // An empty code also leaves "code" out of the request, because updateUserInfo only
            // adds it when YZTextUtils.isNull(code) is false.
            enter(context, updateType, "")
        }

    }
    /**
     * Holds every countdown started by startDown, so onDestroy can cancel them all at once.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * 倒计时60s
     */
    private val countDown = 60
    /**
     * Top margin passed to setMargins on the input and phone rows. It is a raw value that is not
     * converted from dp.
     */
    private val mMarginTop = 18
    private val mLeftTextSize = 16
    private val mRightContentSize = 15
    /**
     * Stays as set by initIntent for the whole life of the activity. A different step always gets
     * a new activity.
     */
    private var updateType: String? = ""
    /**
     * Code from the previous step's intent. updateUserInfo adds it to password and email requests.
     */
    private var code: String? = ""
    /**
     * Filled only by renderUserPhoneNumber. Until that callback arrives, the send-code and
     * next-step clicks pass empty strings.
     */
    private var phoneNumber: String = ""
    private var countryCode: String = ""
    private var email: String = ""
    /**
     * 密码可见状态
     */
    private var passWordVisible = false
    /**
     * 图形验证码凭证
     */
    private var signature: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the shared layout first, because every init method below reads its synthetic
        // views.
        createView(R.layout.user_activity_update_user_info, "", true, true)
        lightStatusBar()
        // updateType must already hold the intent extra at this point. Only initIntent assigns it
        // from the intent.
        initView(updateType)
        // Runs for every type, including those whose captcha row is hidden. The image and
        // signature come back in renderCaptcha.
        presenter.getCaptcha()
    }

    override fun initIntent() {
        if (intent != null) {
            // getStringExtra returns null when the extra is absent. In that case no branch of the
            // when in initView matches, and only the captcha listeners get set up.
            updateType = intent.getStringExtra(UPDATE_INFO_TYPE)
            code = intent.getStringExtra(UPDATE_INFO_CODE)
        }
    }

    private fun initView(updateType : String?) {

        // Each init method sets the visibility of the shared rows itself, so every branch has to
        // show or hide each row it cares about. No row has a fixed state.
        when(updateType) {
            UPDATE_EMAIL -> initEmail()
            UPDATE_NICKNAME -> initNikeName()
            UPDATE_PHONENUMBER -> initPhoneNumView()
            UPDATE_PHONE_MESSAGE -> initPhoneNumMsgView()
            UPDATE_PHONE_MESSAGE_INPUT -> initPhoneNumMsgInputView()
            UPDATE_PHONE_CHANGE -> initPhoneNumChangeView()
            UPDATE_PASSWORD_MESSAGE_INPUT -> initPasswordMsgInputView()
            UPDATE_PASSWORD_CHANGE -> initPasswordChangeView()
            UPDATE_COMPANY -> initCompanyView()
            UPDATE_POSITION -> initPositionView()
        }

        //点击图形校验码刷新图形校验码
        user_iv_update_captcha.setOnClickListener {
            presenter.getCaptcha()
        }

        user_edtl_update_captcha.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                //图形校验码输入框有文字时，获取验证码按钮可点击
                user_bt_update_forget_code.isEnabled = !TextUtils.isEmpty(p0)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    override fun createPresenter(): IUserContract.IUpdateUserInfoPresenter {
        return UpdateUserInfoPresenter()
    }

    /**
     * 修改邮箱界面初始化
     */
    private fun initEmail() {
        setTitle(R.string.user_info_hint_email)
        user_tv_update_hint_title.visibility = View.GONE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.GONE
        user_fl_update_forget_code.visibility = View.GONE
        user_bt_update_button.visibility = View.GONE
        user_tv_update_hint_end.visibility = View.VISIBLE
        user_tv_update_hint_end.setText(R.string.user_update_email_hint1)
        user_ll_phonenumber_view.visibility=View.GONE

        user_ll_input_text.visibility = View.VISIBLE
        val input_content_params = user_ll_input_text.layoutParams as LinearLayout.LayoutParams
        input_content_params.setMargins(0, mMarginTop, 0, 0)
        // The confirm action is a toolbar text menu, not user_bt_update_button, which stays hidden
        // for this type.
        user_edtl_input_text.setEdtHint(R.string.user_update_email_hint)

        addTextMenu(R.string.ui_sure) {
            updateUser()
        }
    }

    private fun updateUser() {
        // Must run before the check below, because updateUserInfo is what assigns the trimmed
        // field text to email. Without it, email would still be empty and nothing would be sent.
        val params = updateUserInfo(updateType)
        // An empty email sends nothing and shows no message. A malformed one shows the red hint
        // under the field. Only a value that passes RegexUtils.isEmail reaches the presenter.
        if (!TextUtils.isEmpty(email)) {
            if (!RegexUtils.isEmail(email)) {
                val hint = getString(R.string.user_update_userful_email_hint)
                showErrorHint(hint)
                return
            }
            presenter.updateUserInfo(params)
        }
    }

    /**
     * 修改昵称
     */
    private fun initNikeName() {
        setTitle(R.string.user_update_title_nickname_change)
        user_tv_update_hint_title.visibility = View.GONE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.GONE
        user_fl_update_forget_code.visibility = View.GONE
        user_bt_update_button.visibility = View.GONE
        user_tv_update_hint_end.visibility = View.VISIBLE
        user_tv_update_hint_end.setText(R.string.user_update_hint_nickname_input_limit)
        user_ll_phonenumber_view.visibility=View.GONE

        user_ll_input_text.visibility = View.VISIBLE
        val input_content_params = user_ll_input_text.layoutParams as LinearLayout.LayoutParams
        input_content_params.setMargins(0, mMarginTop, 0, 0)
        user_edtl_input_text.setEdtHint(R.string.user_register_nickname_error)
        // The nickname is sent exactly as typed. No check runs here before updateUserInfo.
        user_edtl_input_text.setLimit(6)
        addTextMenu(R.string.ui_sure){
            val params = updateUserInfo(updateType)
            presenter.updateUserInfo(params)
        }

    }

    /**
     * 修改手机号界面初始化
     */
    private fun initPhoneNumView() {
        // Fills the masked number row through renderUserPhoneNumber once the presenter answers.
        presenter.getUserPhoneNumber()
        setTitle(R.string.user_update_title_phonenumber_change)
        user_tv_update_hint_title.visibility = View.GONE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.GONE
        user_fl_update_forget_code.visibility = View.GONE
        user_bt_update_button.visibility = View.GONE

        user_bt_update_button.visibility = View.VISIBLE
        user_bt_update_button.setText(R.string.user_update_title_phonenumber_change)
        user_bt_update_button.setOnClickListener {
            // Next step shows the current number with a button that leads to code entry. This
            // instance is finished, so Back does not return here.
            enter(context(), UPDATE_PHONE_MESSAGE)
            finish()
        }

        user_tv_update_hint_end.visibility = View.VISIBLE
        user_tv_update_hint_end.setText(R.string.user_update_hint_phonenumber_input_limit)
        user_ll_phonenumber_view.visibility=View.VISIBLE
        user_tlv_phonenumber_view.setLeftTitleSize(mLeftTextSize)
        user_tlv_phonenumber_view.setRightContentSize(mRightContentSize)
        val content_params = user_ll_phonenumber_view.layoutParams as LinearLayout.LayoutParams
        content_params.setMargins(0, mMarginTop, 0, 0)

        user_ll_input_text.visibility = View.GONE

    }

    /**
     * 修改手机号界面初始化发送验证码
     * 显示当前手机号码，进入验证码输入界面
     */
    private fun initPhoneNumMsgView() {
        presenter.getUserPhoneNumber()
        setTitle(R.string.user_update_title_phonenumber_change)
        user_tv_update_hint_title.visibility = View.GONE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.GONE
        user_fl_update_forget_code.visibility = View.GONE
        user_bt_update_button.visibility = View.GONE

        user_bt_update_button.visibility = View.VISIBLE
        user_bt_update_button.setText(R.string.user_update_hint_msg_verification)
        user_bt_update_button.setOnClickListener {
            // Moves on to the code-input step. No code has been requested yet at this point.
            enter(context(), UPDATE_PHONE_MESSAGE_INPUT)
            finish()

        }

        user_tv_update_hint_end.visibility = View.GONE
        user_ll_phonenumber_view.visibility=View.VISIBLE
        user_tlv_phonenumber_view.setLeftTitleSize(mLeftTextSize)
        user_tlv_phonenumber_view.setRightContentSize(mRightContentSize)
        val content_params = user_ll_phonenumber_view.layoutParams as LinearLayout.LayoutParams
        content_params.setMargins(0, mMarginTop, 0, 0)

        user_ll_input_text.visibility = View.GONE


    }

    /**
     * 修改手机号界面初始化收集验证码
     */
    private fun initPhoneNumMsgInputView() {
        // The stored phoneNumber and countryCode come from this request. Both the send-code and
        // next-step clicks below depend on that answer having arrived.
        presenter.getUserPhoneNumber()
        setTitle(R.string.user_update_title_phonenumber_change)
        user_tv_update_hint_title.visibility = View.VISIBLE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.VISIBLE
        user_fl_update_forget_code.visibility = View.VISIBLE

        // The next-step button starts disabled and becomes enabled on the first edit of the code
        // field.
        user_edtl_update_forget_code.setTextWatcher(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                //验证码输入框输入文字，下一步按钮可点击
                user_bt_update_button.isEnabled = true
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        user_bt_update_forget_code.setOnClickListener {
            // Requests an SMS code for the current bound number. It sends the captcha signature
            // and the typed captcha text, which the presenter passes on as they are.
            presenter.getUnBindVerificationCode(phoneNumber, countryCode, signature,
                    user_edtl_update_captcha.text.toString())
        }

        user_bt_update_button.visibility = View.VISIBLE
        user_bt_update_button.isEnabled = false
        user_bt_update_button.setText(R.string.base_next_step)
        user_bt_update_button.setOnClickListener {
            val code: String = user_edtl_update_forget_code.text.toString()

            if (!TextUtils.isEmpty(updateType)) {
                // updateType tells the presenter which flow the code belongs to. On success,
                // showUnBindVerificationCase uses the same type to choose the next step.
                presenter.verificationCode(phoneNumber, code, updateType!!, countryCode)
            }
        }

        user_ll_phonenumber_view.visibility=View.GONE
        user_tv_update_hint_end.visibility = View.GONE
        user_ll_input_text.visibility = View.GONE
        // Hides the edit field itself as well as its row, so a field value left over from another
        // layout cannot appear.
        user_edtl_input_text.visibility = View.GONE
    }

    /**
     * 修改手机号界面初始化修改新手机号
     */
    private fun initPhoneNumChangeView() {
        presenter.getUserPhoneNumber()
        setTitle(R.string.user_update_title_phonenumber_change)
        user_tv_update_hint_title.visibility = View.GONE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.VISIBLE
        user_fl_update_forget_code.visibility = View.VISIBLE
        // This step shows both the captcha and code rows, plus the general input field, which
        // holds the new number.
        user_edtl_update_forget_code.setEdtHint(R.string.user_register_verify_error)

        user_bt_update_forget_code.setOnClickListener {
            // The bind code goes to the number typed in the input field, not the stored current
            // number. The stored countryCode is reused, so the new number must be in the same
            // country.
            presenter.getBindVerificationCode(user_edtl_input_text.text.toString(), countryCode, signature,
                    user_edtl_update_captcha.text.toString())
        }

        user_bt_update_button.visibility = View.VISIBLE
        user_bt_update_button.setText(R.string.ui_sure)
        user_bt_update_button.setOnClickListener {
            // updateUserInfo adds the typed code, the new number and the stored countryCode under
            // the UPDATE_PHONE_CHANGE branch.
            presenter.updateUserPhoneNumber(updateUserInfo(updateType))
        }

        user_tv_update_hint_end.visibility = View.GONE

        user_ll_input_text.visibility = View.VISIBLE
        val input_content_params = user_ll_input_text.layoutParams as LinearLayout.LayoutParams
        input_content_params.setMargins(0, mMarginTop, 0, 0)
        user_edtl_input_text.visibility = View.VISIBLE
        user_edtl_input_text.setEdtHint(R.string.user_update_hint_phonenumber_new_input)
    }

    /**
     * 修改密码界面初始化发送验证码
     * 根据手机号码，国家码发送修改密码验证码
     */
    private fun initPasswordMsgInputView() {
        // The password reset code is sent to the bound number, so this screen waits for
        // renderUserPhoneNumber the same way the phone flow does.
        presenter.getUserPhoneNumber()
        setTitle(R.string.user_info_change_password)
        user_tv_update_hint_title.visibility = View.VISIBLE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.VISIBLE
        user_fl_update_forget_code.visibility = View.VISIBLE
        user_edtl_update_forget_code.setTextWatcher(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                //验证码输入框输入文字，下一步按钮可点击
                user_bt_update_button.isEnabled = true
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        user_edtl_update_forget_code.setEdtHint(R.string.user_register_verify_error)

        user_bt_update_forget_code.setOnClickListener {
            // Uses getResetPasswordCode instead of the unbind variant. Everything else matches the
            // phone code-input step.
            presenter.getResetPasswordCode(phoneNumber, countryCode, signature,
                    user_edtl_update_captcha.text.toString())
        }

        user_bt_update_button.visibility = View.VISIBLE
        user_bt_update_button.isEnabled = false
        user_bt_update_button.setText(R.string.base_next_step)
        user_bt_update_button.setOnClickListener {
            val code : String= user_edtl_update_forget_code.text.toString()
            if (!TextUtils.isEmpty(updateType)) {
                // On success, showUnBindVerificationCase reads the typed code again and passes it
                // to the password-change step through the intent.
                presenter.verificationCode(phoneNumber, code, updateType!!, countryCode)
            }
        }

        user_tv_update_hint_end.visibility = View.GONE

        user_ll_input_text.visibility = View.GONE
        user_edtl_input_text.visibility = View.GONE
    }

    /**
     * 修改密码界面
     */
    private fun initPasswordChangeView() {
        presenter.getUserPhoneNumber()
        setTitle(R.string.user_info_change_password)
        user_tv_update_hint_title.visibility = View.VISIBLE
        // The hint title here shows the password rules. renderUserPhoneNumber skips overwriting it
        // for this type.
        user_tv_update_hint_title.setText(R.string.user_update_hint_password_input_limit)

        user_ll_update_password.visibility = View.VISIBLE
        user_iv_update_change_password.setOnClickListener {
            // Toggles the field between hidden and shown text, and swaps the eye icon to match the
            // new state.
            if (passWordVisible) {
                user_edtl_update_password.hidePassword()
                user_iv_update_change_password.setImageResource(R.drawable.user_ic_login_password_hide)
            }
            else {
                user_iv_update_change_password.setImageResource(R.drawable.user_ic_login_password_show)
                user_edtl_update_password.displayPassword()
            }
            passWordVisible = !passWordVisible
        }
        user_edtl_update_password.setEdtHint(R.string.user_reset_pass_hint)

        user_fl_update_captcha.visibility = View.GONE
        user_fl_update_forget_code.visibility = View.GONE

        user_bt_update_button.visibility = View.VISIBLE
        user_bt_update_button.setText(R.string.ui_sure)
        user_bt_update_button.setOnClickListener {
            val password: String = user_edtl_update_password.text.toString()
            // Checks run in order (empty, length, pattern), so each failure shows its own message.
            if (YZTextUtils.isNull(password)) {
                showError(R.string.user_update_error_password_not_null)
                return@setOnClickListener
            }
            // A range check against 10..20 inclusive. For example, a 9-character input stops here
            // before the pattern runs.
            if (!(password.length in 10..20)) {
                showError(R.string.user_update_error_password_length_error)
                return@setOnClickListener
            }
            // The pattern requires at least one digit, one lowercase and one uppercase letter,
            // with only letters, digits and the listed symbols, 10 to 20 long. For example,
            // "Abcdefghi1" passes, while "abcdefghi1" fails for lack of an uppercase letter.
            val map = Pattern.compile("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[a-zA-Z0-9~!@&%\$^\\(\\)#_]{10,20}\$").matcher(
                    password)
            if (!map.matches()) {
                showError(R.string.user_login_error_password_type)
                return@setOnClickListener
            }
            // updateUserInfo adds the code from the intent, the stored phone number and the typed
            // password.
            presenter.updateUserPassword(updateUserInfo(updateType))
            // The screen stays open until the result arrives in renderUpdateCase.
        }

        user_tv_update_hint_end.visibility = View.GONE
        user_ll_input_text.visibility = View.GONE
        user_edtl_input_text.visibility = View.GONE
    }
    /**
     * 修改所在公司界面初始化
     */
    private fun initCompanyView() {
        setTitle(R.string.user_update_title_company_change)
        user_tv_update_hint_title.visibility = View.GONE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.GONE
        user_fl_update_forget_code.visibility = View.GONE
        user_bt_update_button.visibility = View.GONE
        user_tv_update_hint_end.visibility = View.GONE
        user_ll_phonenumber_view.visibility=View.GONE

        user_ll_input_text.visibility = View.VISIBLE
        val input_content_params = user_ll_input_text.layoutParams as LinearLayout.LayoutParams
        input_content_params.setMargins(0, mMarginTop, 0, 0)
        user_edtl_input_text.setEdtHint(R.string.user_update_hint_company_input)
        addTextMenu(R.string.ui_sure){
            // The company text is sent as typed, including an empty string. No check runs here.
            presenter.updateUserInfo(updateUserInfo(updateType))
        }
    }

    /**
     * 修改所在职位界面初始化
     */
    private fun initPositionView() {
        setTitle(R.string.user_update_title_position_change)
        user_tv_update_hint_title.visibility = View.GONE

        user_ll_update_password.visibility = View.GONE
        user_fl_update_captcha.visibility = View.GONE
        user_fl_update_forget_code.visibility = View.GONE
        user_bt_update_button.visibility = View.GONE
        user_tv_update_hint_end.visibility = View.GONE
        user_ll_phonenumber_view.visibility=View.GONE

        user_ll_input_text.visibility = View.VISIBLE
        val input_content_params = user_ll_input_text.layoutParams as LinearLayout.LayoutParams
        input_content_params.setMargins(0, mMarginTop, 0, 0)
        user_edtl_input_text.setEdtHint(R.string.user_update_hint_position_input)
        addTextMenu(R.string.ui_sure){
            // Position behaves like company: the typed text goes straight into the "position" key.
            presenter.updateUserInfo(updateUserInfo(updateType))
        }

    }

    /**
     * Only the two code-input types move forward on success. The phone flow opens the new-number
     * step. The password flow carries the typed code into UPDATE_PASSWORD_CHANGE. Any other type
     * ignores success, and every failure shows the update-failed message.
     */
    override fun showUnBindVerificationCase(loginResultEnum: LoginResultEnum) {
        if (loginResultEnum == LoginResultEnum.RESULT_SUCCESS) {
            if (updateType == UPDATE_PHONE_MESSAGE_INPUT) {
                enter(context(), UPDATE_PHONE_CHANGE)
                finish()
            }
            else if (updateType == UPDATE_PASSWORD_MESSAGE_INPUT) {
                // Reads the field at callback time. If the user edits the code after tapping next,
                // the edited text is what gets forwarded.
                val code: String = user_edtl_update_forget_code.text.toString()
                enter(context(), UPDATE_PASSWORD_CHANGE, code)
                finish()
            }
        }
        else {
            showError(R.string.user_info_update_fail)
        }
    }

    /**
     * 更新用户信息状态
     *
     * @param loginResultEnum   更新结果状态枚举
     */
    override fun renderUpdateCase(loginResultEnum: LoginResultEnum) {
        // Success closes the screen after the message. Failure leaves it open, so the user can
        // correct the input and confirm again.
        if (loginResultEnum == LoginResultEnum.RESULT_SUCCESS) {
            showError(R.string.user_info_update_success)
            finish()
        }
        else {
            showError(R.string.user_info_update_fail)
        }
    }

    /**
     * 验证码更新
     *
     * @param captcha 图形验证码
     */
    override fun renderCaptcha(captcha: NetCaptcha) {
        // Sets the image from the captcha's data field. The signature is kept only when one is
        // present, so a null signature keeps the previous value.
        YZCaptchaHelper.loadCaptchaSvgData(user_iv_update_captcha, captcha.data)
        val signature = captcha.signature
        if (signature != null) {
            this.signature = signature
        }
    }

    /**
     * 更新用户绑定手机号给前端
     *
     * @param userPhoneNumber 用户手机号码
     * @param countryCode     国家码
     */
    override fun renderUserPhoneNumber(userPhoneNumber: String, countryCode : String) {
        // Stores the raw number and country code for later requests. Only the displayed copy is
        // masked.
        phoneNumber = userPhoneNumber
        this.countryCode = countryCode
        val phoneNumberBuilder:StringBuilder? = StringBuilder("+")
        phoneNumberBuilder?.append(countryCode)
        phoneNumberBuilder?.append("-")
        val phoneNumberBuffer = StringBuilder(userPhoneNumber)
        // Masks the characters at indexes 3 through 7. For example, country code "86" and number
        // "12345678901" display as "+86-123*****901".
        phoneNumberBuffer.replace(3, 8, "*****")
        phoneNumberBuilder?.append(phoneNumberBuffer)
        // The password-change screen uses the hint title for password rules, so the sending
        // message is written only on the other types.
        if (updateType != UPDATE_PASSWORD_CHANGE) {
            user_tv_update_hint_title.text = getString(
                    R.string.user_update_hint_msg_verification_sending, phoneNumberBuilder.toString())
        }
        user_tlv_phonenumber_view.setRightContent(phoneNumberBuilder.toString())
    }

    /**
     * 显示验证码
     *
     * @param code 验证码
     */
    override fun showVerificationCode(code: VoVerifyCode?) {
        // Starts the countdown for every call, whatever the code value is.
        startDown()
        if (code == null) {
            return
        }
    }

    /**
     * 组装修改用户信息参数
     *
     * @param updateUserInfoType 修改类型
     * @return 请求参数
     */
    private fun updateUserInfo(updateUserInfoType: String?): Map<String, Any> {
        // LinkedHashMap keeps insertion order, so "userId" comes first, then the type-specific
        // keys. Any other type, such as UPDATE_PHONENUMBER, gets only userId.
        val params = LinkedHashMap<String, Any>()
        val userId = AppBaseCache.getInstance().getUserId()
        // The "userId" key is left out when the cache holds no id, instead of being sent empty.
        if (!YZTextUtils.isNull(userId)) {
            params.put("userId", userId.toString())
        }
        if (updateUserInfoType == UPDATE_NICKNAME) {
            if (user_edtl_input_text != null) {
                params.put("nickName", user_edtl_input_text.text.toString())
            }
        }
        if (updateUserInfoType == UPDATE_COMPANY) {
            if (user_edtl_input_text != null) {
                params.put("company", user_edtl_input_text.text.toString())
            }
        }
        if (updateUserInfoType == UPDATE_POSITION) {
            if (user_edtl_input_text != null) {
                params.put("position", user_edtl_input_text.text.toString())
            }
        }
        if (updateUserInfoType == UPDATE_PHONE_CHANGE) {
            // The synthetic view checks guard against the layout not being inflated. Once
            // createView has run in onCreate, these fields resolve for every type.
            if (user_edtl_update_forget_code != null) {
                params.put("code", user_edtl_update_forget_code.text.toString())
            }

            if (user_edtl_input_text != null) {
                // The number is the text typed in the input field; the country code is the stored
                // value from renderUserPhoneNumber.
                params.put("phoneNumber", user_edtl_input_text.text.toString())
                params.put("countryCode", countryCode)
            }
        }
        if (updateUserInfoType == UPDATE_PASSWORD_CHANGE) {
            // code is the intent extra passed by showUnBindVerificationCase. A null or empty value
            // leaves the key out.
            if (!YZTextUtils.isNull(code)) {
                code?.let { params.put("code", it) }
            }
            if (!YZTextUtils.isNull(phoneNumber)) {
                params.put("phoneNumber", phoneNumber)
            }

            if (user_edtl_update_password != null) {
                params.put("password", user_edtl_update_password.text.toString())
            }
        }
        if (updateUserInfoType == UPDATE_EMAIL) {
            if (!YZTextUtils.isNull(code)) {
                code?.let { params.put("code", it) }
            }


            // Assigns the email field as a side effect, which updateUser then validates. Trimming
            // means spaces before or after the address are not sent.
            email = user_edtl_input_text.text.toString().trim()
            if (!YZTextUtils.isNull(email)) {
                params.put("email", email)
            }
        }

        return params
    }

    /**
     * 显示错误提醒
     *
     * @param hint 错误提示
     */
    private fun showErrorHint(hint: String) {
        user_tv_update_hint_end.text = hint
        // Turns the end hint red in place. Nothing resets the color afterwards, so it stays red
        // for the life of this activity.
        user_tv_update_hint_end.setTextColor(resources.getColor(R.color.common_text_color_red))
    }

    /**
     * 开始倒计时显示
     */
    private fun startDown() {

        // interval(0, 1s) emits 0, 1, 2 and so on, and take(60) stops after 60 ticks. The label
        // shows 60 − tick, counting 60 down to 1 about once a second. It then completes on the
        // main thread, which re-enables the button with the resend text.
        val subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(countDown)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted {
                    user_bt_update_forget_code.isEnabled = true
                    user_bt_update_forget_code.text = getString(R.string.user_code_pull)
                }
                .subscribe {
                    // Disabling on every tick, not just the first, keeps the button locked even if
                    // the captcha watcher enabled it in the meantime.
                    user_bt_update_forget_code.isEnabled = false
                    user_bt_update_forget_code.text = getString(R.string.user_code_format_count_down, countDown - it)
                }

        // Added to the composite so onDestroy can stop it. After the composite is unsubscribed,
        // RxJava unsubscribes any later addition right away.
        subscriptions.add(subscription)
    }

    /**
     * 重写onDestroy()方法，在销毁界面时取消计时器事件
     *
     */
    override fun onDestroy() {
        // Cancels pending ticks before the views go away, so no later tick or completion touches
        // the finished activity's button.
        if (!subscriptions.isUnsubscribed) {
            subscriptions.unsubscribe()
        }
        super.onDestroy()
    }
}
