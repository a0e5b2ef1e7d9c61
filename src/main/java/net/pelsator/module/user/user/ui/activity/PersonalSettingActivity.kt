/*
 * Shows the user's phone number, password, email and signature rows and lets each one be changed.
 * Loading goes through the presenter, which calls back rederUserInfo to fill the rows. The phone,
 * email and password rows open an edit screen for a result, and any return reruns the load so the
 * rows show the change. Signature edits are handed to the presenter straight from the signature
 * screen callbacks.
 */
package net.pelsator.module.user.user.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.yzlableview.YZTextLableView
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.paint.SignCallBack
import net.pelsator.module.baseService.paint.SignEditCallBack
import net.pelsator.module.baseService.paint.SignOptions
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.presenter.UserSettingPresenter

class PersonalSettingActivity : BaseActivity<IUserContract.IUserSettingPresenter>(), IUserContract.IUserSettingView {


    override fun createPresenter(): UserSettingPresenter {
        return UserSettingPresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createView must run before initView, because the rows looked up by id come from this
        // layout.
        createView(R.layout.user_activity_personal_setting, R.string.user_info_title_setting, true, true)
        lightStatusBar()
        initView()
        presenter.getUserInfo(false)
    }

    private fun initView() {
        findViewById<YZTextLableView>(R.id.user_tlv_phonenumber).setLeftTitleSize(16)
        findViewById<YZTextLableView>(R.id.user_tlv_phonenumber).setRightContentSize(15)
        // All three edit rows use request code 19. The result is never checked, since
        // onActivityResult reloads whatever row or result comes back.
        findViewById<YZTextLableView>(R.id.user_tlv_phonenumber).setOnClickListener { startActivityForResult(UpdateUserInfoActivity.getCallingIntent(context(), UpdateUserInfoActivity.UPDATE_PHONENUMBER), 19) }


        findViewById<YZTextLableView>(R.id.user_tlv_email).setLeftTitleSize(16)
        findViewById<YZTextLableView>(R.id.user_tlv_email).setRightContentSize(15)
        findViewById<YZTextLableView>(R.id.user_tlv_email).setOnClickListener { startActivityForResult(UpdateUserInfoActivity.getCallingIntent(context(), UpdateUserInfoActivity.UPDATE_EMAIL), 19) }


        findViewById<YZTextLableView>(R.id.user_tlv_password).setLeftTitleSize(16)
        findViewById<YZTextLableView>(R.id.user_tlv_password).setRightContentSize(15)
        findViewById<YZTextLableView>(R.id.user_tlv_password).setOnClickListener { startActivityForResult(UpdateUserInfoActivity.getCallingIntent(context(), UpdateUserInfoActivity.UPDATE_PASSWORD_MESSAGE_INPUT), 19) }


        // If a signature is cached, a preview opens with it; otherwise an empty editor opens. Both
        // callbacks pass the resulting string to presenter.updateSign.
        findViewById<YZTextLableView>(R.id.user_tlv_sign).setOnClickListener {
            val signature = AppBaseCache.getInstance().userSignature

            if (!TextUtils.isEmpty(signature)) {
                SignOptions.getInstance().moveToSignPreview(context(), object : SignCallBack {
                    override fun onResult(result: String) {
                        presenter.updateSign(result)
                    }

                }, signature)
            } else {
                SignOptions.getInstance().moveToSignEdit(context(), object : SignEditCallBack {
                    override fun onResult(result: String) {
                        presenter.updateSign(result)
                    }
                })
            }
        }
        findViewById<YZTextLableView>(R.id.user_tlv_sign).setLeftTitleSize(16)
        findViewById<YZTextLableView>(R.id.user_tlv_sign).setRightContentSize(15)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads on every return, including a cancel, because requestCode and resultCode are
        // ignored.
        presenter.getUserInfo(false)

    }

    /**
     * Presenter callback after getUserInfo that only forwards to setUserInfo.
     */
    override fun rederUserInfo(voUser: VoUser) {
        setUserInfo(voUser)
    }


    private fun setUserInfo(user: VoUser) {
        // An absent phone number shows the no-information string instead of a masked value.
        if (!YZTextUtils.isNull(user.phoneNumber)) {
            val countryCode = user.countryCode

            // Hide the middle digits of the phone number
            val stringBuilder = StringBuilder(user.phoneNumber!!)
            // Replaces indices 3 to 7 with five asterisks. For example, 13812345678 with country
            // code 86 becomes +86-138*****678.
            stringBuilder.replace(3, 8, "*****")
            val maskedPhoneNumber = "+$countryCode" + "-" + stringBuilder.toString()


            findViewById<YZTextLableView>(R.id.user_tlv_phonenumber).setRightContent(maskedPhoneNumber)
        } else {
            findViewById<YZTextLableView>(R.id.user_tlv_phonenumber).setRightContent(R.string.user_info_no_information)
        }
        // The password row always shows a fixed mask, and the real password is never displayed
        // here.
        findViewById<YZTextLableView>(R.id.user_tlv_password).setRightContent("*******")
        findViewById<YZTextLableView>(R.id.user_tlv_email).setRightContent(user.email)

    }

    companion object {

        /**
         * A plain launch with no extras, because the screen loads its own data in onCreate.
         */
        fun enter(context: Context) {
            val intent = Intent(context, PersonalSettingActivity::class.java)
            context.startActivity(intent)
        }
    }



}
