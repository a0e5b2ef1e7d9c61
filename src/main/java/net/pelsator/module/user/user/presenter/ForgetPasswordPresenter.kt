/*
 * Runs the password-recovery steps for the view: requesting a phone code, verifying it, and
 * loading a captcha image. Each method subscribes to a UserManager observable and passes the
 * result or error back to the view. When an error arrives as a CompositeException, it is unpacked
 * so each YZCodeErrorException shows its own message. A captcha error among them reloads the
 * captcha through getCaptcha. Any other error shows a fixed string for that step.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.exception.YZCodeErrorException
import net.pelsator.module.user.user.model.manager.UserManager

import rx.exceptions.CompositeException

class ForgetPasswordPresenter : BasePresenter<IUserContract.IForgetPasswordView>(), IUserContract.IForgetPasswordPresenter {

    private val userManager = UserManager()

    fun getPhoneCode(phone: String, countryCode: String?, signature: String, captcha: String) {
        view.showProgress()
        // Progress is hidden first in both callbacks, so it clears whether the call succeeds,
        // returns null, or fails.
        subscribe(userManager.getForgetPhoneCode(phone, countryCode, signature, captcha),
                { code ->
                    view.hideProgress()
                    if (code != null) {
                        //将用户的id传给页面
                        view.getCodeSuccess(code.userId)
                    } else {
                        view.showError(R.string.user_code_error_pull)
                    }
                }, { e ->
            view.hideProgress()
            // The causes are checked one by one only for composite errors. Causes that are not
            // YZCodeErrorException add no message, and each matching cause shows its own error.
            if (e is CompositeException) {
                for (e1 in e.exceptions) {
                    if (e1 is YZCodeErrorException) {
                        view.showError(e1.exceptionRes)
                        // A wrong captcha invalidates it, so fetch a new one
                        if (e1.isCaptchaError) {
                            getCaptcha()
                        }
                    }
                }
            } else {
                view.showError(R.string.user_code_error_pull)
                e.printStackTrace()
            }
        })
    }

    /**
     * Unlike getPhoneCode, this shows no progress indicator. On success, the user id, phone number
     * and code from the result go back to the view.
     */
    fun verifyCode(phone: String, code: String, countryCode : String?, captchaId : String?) {
        subscribe(userManager.verifyForgetPhoneCode(phone, code, countryCode, captchaId),
                { code ->
                    if (code != null) {
                        view.verifyCodeSuccess(code.userId, code.phoneNumber, code.code)
                    } else {
                        view.showError(R.string.user_bind_phone_error_bind)
                    }
                }, { e ->
            if (e is CompositeException) {
                for (e1 in e.exceptions) {
                    if (e1 is YZCodeErrorException) {
                        view.showError(e1.exceptionRes)
                        if (e1.isCaptchaError) {
                            getCaptcha()
                        }
                    }
                }
            } else {
                view.showError(R.string.user_bind_phone_error_bind)
                e.printStackTrace()
            }
        })
    }

    /**
     * Also run from both error handlers after a captcha error, so a fresh image replaces the
     * rejected one.
     */
    fun getCaptcha() {
        view.showProgress()
        subscribe(userManager.getImageCode(), { captcha ->
            view.renderCaptcha(captcha)
            view.hideProgress()
        }) { e ->
            view.showError(R.string.user_code_captcha_error)
            view.hideProgress()
        }

    }


}
