/*
 * Drives phone registration: requesting a verification code, verifying the code the user enters,
 * and loading an image captcha. Errors that arrive as a CompositeException are scanned for
 * YZCodeErrorException entries, each of which shows its own message resource and, when flagged as
 * a captcha error, calls getCaptcha so the user gets a fresh image. Any other throwable falls back
 * to a fixed string resource for that step.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.exception.YZCodeErrorException
import net.pelsator.module.user.user.model.manager.UserManager
import rx.exceptions.CompositeException
import rx.functions.Action1

class RegisterPresenter : BasePresenter<IUserContract.IRegisterView>(),IUserContract.IRegisterPresenter{

    private val userManager : UserManager = UserManager()

    /**
     * verify the code for register
     */
    fun verifyRegisterCode(phoneNum: String, code: String, countryCode: String) {
        view.showProgress()
        subscribe(userManager.verifyRegisterCode(phoneNum,code,countryCode),
                Action1 {
                    result -> view.renderRegisterResult(result)
                    view.hideProgress()
                },
                Action1 { throwable ->
                    if (throwable is CompositeException) {
                        // Every YZCodeErrorException in the composite is handled, so two matching
                        // entries give two showError calls and, if both are captcha errors, two
                        // captcha requests; other exception types in the composite are skipped
                        // without a message.
                        for (e in throwable.exceptions) {
                            if (e is YZCodeErrorException) {
                                view.showError(e.exceptionRes)
                                if (e.isCaptchaError) {
                                    getCaptcha()
                                }
                            }
                        }
                    } else {
                        view.showError(R.string.user_register_error)
                        throwable.printStackTrace()
                    }
                    view.hideProgress()
                } )
    }

    /**
     * get the code for register
     */
    fun getVerificationCode(phoneNumber : String, countryCode: String, signature: String,captcha: String) {
        view.showProgress()
        subscribe(userManager.getRegisterPhoneCode(phoneNumber,countryCode,signature,captcha),
                Action1 { data ->
                    view.hideProgress()
                    view.showVerificationCode(data)
                },
                Action1 { throwable ->
                    view.hideProgress()
                    // Progress is hidden here before the error is inspected, so a captcha reload
                    // started below shows its own progress after this one ends.
                    if (throwable is CompositeException) {
                        for (e in throwable.exceptions) {
                            if (e is YZCodeErrorException) {
                                view.showError(e.exceptionRes)
                                if (e.isCaptchaError) {
                                    getCaptcha()
                                }
                            }
                        }
                    } else {
                        view.showError(R.string.user_code_error_pull)
                        throwable.printStackTrace()
                    }
                })
    }

    /**
     * 获取图形验证码
     */
    fun getCaptcha() {
        view.showProgress()
        // Also called from both error handlers when a code error is flagged as a captcha error; a
        // failure here shows user_code_captcha_error and does not print the throwable.
        subscribe(userManager.getImageCode(),
                Action1 { captcha ->
                    view.renderCaptcha(captcha)
                    view.hideProgress()

                },
                Action1 { throwable ->
                    view.showError(R.string.user_code_captcha_error)
                    view.hideProgress()
                })
    }

}
