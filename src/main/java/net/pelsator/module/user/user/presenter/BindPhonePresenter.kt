/*
 * Drives the phone-binding screen. getPhoneCode requests a verification code for a phone number,
 * bindPhone submits the number together with that code, and getCaptcha loads an image captcha for
 * the view to render. Each call goes through subscribe with a success and an error callback. Both
 * error callbacks can call getCaptcha again when an error is flagged as a captcha error.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.exception.YZCodeErrorException
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.manager.UserManager

import rx.exceptions.CompositeException

/**
 *  @Description      绑定手机
 */
class BindPhonePresenter(): BasePresenter<IUserContract.IBindPhoneView>(), IUserContract.IBindPhonePresenter {

    private val userManager: UserManager = UserManager()

    fun getPhoneCode(phoneNum: String, signature: String, captcha: String) {
        view.showProgress()
        subscribe(userManager.getPhoneCode(phoneNum, "", signature, captcha), {
            view.hideProgress()
            // Success is an identity check against RESULT_SUCCESS. Any other result shows the
            // generic code error message.
            if (it === LoginResultEnum.RESULT_SUCCESS)   view.getCodeSuccess() else view.showError(R.string.user_code_error_pull)
        }, {
            view.hideProgress()
            // Only a CompositeException is unpacked. Each YZCodeErrorException inside it shows its
            // own message, so several messages can appear, and other exception types inside it
            // show nothing.
            if(it is CompositeException) {
                for (ethrowable in it.exceptions) {
                    if (ethrowable is YZCodeErrorException) {
                        // Code 106 goes to the code-field error and 107 to the phone-field error.
                        // Any other code uses the general error display with the exception's
                        // resource.
                        if (ethrowable.code == 106) view.showCodeError(ethrowable.exceptionRes)
                        else if(ethrowable.code == 107) view.showPhoneError(ethrowable.exceptionRes)
                        else view.showError(ethrowable.exceptionRes)
                        // Reloading the captcha shows progress again after the hideProgress call
                        // above.
                        if(ethrowable.isCaptchaError)   getCaptcha()
                    }
                }
            }else {
                view.showError(R.string.user_code_error_pull)
                it.printStackTrace()
            }
        })
    }

    fun bindPhone(phoneNum: String, code: String) {
        // Unlike getPhoneCode, binding shows no progress indicator.
        subscribe(userManager.bindPhone(phoneNum, code), {
               if(it === LoginResultEnum.RESULT_SUCCESS)   view.bindSuccess() else view.showError(R.string.user_bind_phone_error_bind)
        }, {
            if(it is CompositeException){
                for (ethrowable in it.exceptions) {
                    if (ethrowable is YZCodeErrorException) {
                        if (ethrowable.code == 106) view.showCodeError(ethrowable.exceptionRes)
                        else if(ethrowable.code == 107) view.showPhoneError(ethrowable.exceptionRes)
                        else view.showError(ethrowable.exceptionRes)
                        if(ethrowable.isCaptchaError)   getCaptcha()
                    }
                }
            }else{
                view.showError(R.string.user_bind_phone_error_bind)
                it.printStackTrace()
            }
        })
    }

    fun getCaptcha() {
        view.showProgress()
        subscribe(userManager.getImageCode(), {
            view.renderCaptcha(it)
            view.hideProgress()
        },{
            view.showError(R.string.user_code_captcha_error)
            view.hideProgress()
        })
    }
}
