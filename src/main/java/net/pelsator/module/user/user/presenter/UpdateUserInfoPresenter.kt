/*
 * Serves the screens that edit the user's profile, phone number and password, along with the code
 * and captcha requests they need. Each public method starts a UserManager stream through
 * subscribe, usually after showProgress, and maps its item or error onto view calls; most hide
 * progress in both outcomes. Errors from the code requests are read as a CompositeException whose
 * YZCodeErrorException parts pick the message, and a captcha error there calls getCaptcha to load
 * a new image. The user id for lookups and verification is read from AppBaseCache on each call.
 */
package net.pelsator.module.user.user.presenter

import rx.exceptions.CompositeException
import rx.functions.Action1

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.baseService.entity.user.NetCaptcha
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.exception.YZCodeErrorException
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.LoginResultEnum.RESULT_FAIL
import net.pelsator.module.user.user.model.entity.LoginResultEnum.RESULT_SUCCESS
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.manager.UserManager
import net.pelsator.module.user.user.ui.activity.UpdateUserInfoActivity

/**
 * 更新用户信息Presenter
 */

class UpdateUserInfoPresenter : BasePresenter<IUserContract.IUpdateUserInfoView>(), IUserContract.IUpdateUserInfoPresenter {
    /**
     * Created with the presenter and used by every request below.
     */
    private val userManager = UserManager()

    override fun updateUserInfo(userInfoMap: Map<String, Any>) {
        view.showProgress()
        // Success is rendered only for a non-null user, progress is hidden either way, and any
        // error is rendered as RESULT_FAIL.
        subscribe(userManager.updateUserInfo(userInfoMap),
                Action1<VoUser> { user ->
                    if (user != null) view.renderUpdateCase(RESULT_SUCCESS)
                    view.hideProgress()
                },
                Action1<Throwable> {
                    throwable ->
                    view.renderUpdateCase(RESULT_FAIL)
                    view.hideProgress()
                })
    }

    override fun getUserPhoneNumber() {
        val userId = AppBaseCache.getInstance().userId
        // Passes false where the settings screen's getCurrentMember passes true. No progress is
        // shown here, and errors are only printed.
        subscribe(userManager.getUserInfoById(userId, false),
                Action1<VoUser> { voUser ->
                    if (voUser != null) {
                        view.renderUserPhoneNumber(voUser.phoneNumber!!, voUser.countryCode!!)
                    }
                }
                , Action1<Throwable> { throwable -> throwable.printStackTrace() }
        )
    }

    override fun getUnBindVerificationCode(phoneNumber: String, countryCode: String?,
                                           signature: String, captcha: String) {
        view.showProgress()
        subscribe(userManager.getUnBindPhoneCode(phoneNumber, countryCode, signature, captcha),
                Action1<VoVerifyCode> { voVerifyCode ->
                    view.hideProgress()
                    view.showVerificationCode(voVerifyCode)
                },
                Action1<Throwable> { throwable ->
                    view.hideProgress()
                    // Only a CompositeException is searched. Each YZCodeErrorException in it shows
                    // its own message resource, so several messages may show, and a captcha error
                    // also requests a fresh captcha. An empty exception list gives the empty range
                    // 0..-1, so nothing is shown.
                    if (throwable is CompositeException) {
                        (0..throwable.exceptions.size - 1).forEach {
                            val exception = throwable.exceptions[it]
                            if (exception is YZCodeErrorException) {
                                view.showError(exception.exceptionRes)
                                if (exception.isCaptchaError) {
                                    getCaptcha()
                                }
                            }
                        }
                    } else {
                        // Any other error falls back to the generic code-request message.
                        view.showError(R.string.user_code_error_pull)
                        throwable.printStackTrace()
                    }
                })
    }

    override fun getBindVerificationCode(phoneNumber: String, countryCode: String?,
                                         signature: String, captcha: String) {
        view.showProgress()
        subscribe(userManager.getPhoneCode(phoneNumber, countryCode!!, signature, captcha),
                Action1<LoginResultEnum> { loginResultEnum ->
                    view.hideProgress()
                    // getPhoneCode yields a LoginResultEnum rather than a code object, so the view
                    // is told a code was sent by passing null.
                    view.showVerificationCode(null)
                },
                Action1<Throwable> { throwable ->
                    view.hideProgress()
                    // Same handling as the unbind request: every YZCodeErrorException inside a
                    // CompositeException shows its message and, on a captcha error, reloads the
                    // captcha.
                    if (throwable is CompositeException) {
                        (0..throwable.exceptions.size - 1).forEach {
                            val exception = throwable.exceptions[it]
                            if (exception is YZCodeErrorException) {
                                view.showError(exception.exceptionRes)
                                if (exception.isCaptchaError) {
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

    override fun verificationCode(phoneNumber: String, code: String, updateType: String, countryCode: String?) {
        view.showProgress()
        // Read once before the branch, and both verify calls receive it.
        val userId = AppBaseCache.getInstance().userId
        // updateType picks which verification endpoint runs. Any value other than these two
        // constants starts no request.
        if (updateType == UpdateUserInfoActivity.UPDATE_PHONE_MESSAGE_INPUT) {
            // A null result shows the verify-failed message instead of success. Errors are mapped
            // to specific messages by showErrorMessage.
            subscribe(userManager.verifyUnBindPhoneCode(phoneNumber, code, userId, countryCode),
                    Action1<VoVerifyCode> { voverifyCode ->
                        if (voverifyCode != null) view.showUnBindVerificationCase(RESULT_SUCCESS)
                        else view.showError(R.string.user_code_error_verify)
                        view.hideProgress()
                    },
                    Action1<Throwable> { throwable ->
                        view.hideProgress()
                        throwable.printStackTrace()
                        showErrorMessage(throwable)
                    })
        } else if (updateType == UpdateUserInfoActivity.UPDATE_PASSWORD_MESSAGE_INPUT) {
            // The password path uses the forget-password check but reports success through the
            // same showUnBindVerificationCase call as the phone path.
            subscribe(userManager.verifyForgetPhoneCode(phoneNumber, code, userId, countryCode),
                    Action1<VoVerifyCode> { voverifyCode ->
                        if (voverifyCode != null) view.showUnBindVerificationCase(RESULT_SUCCESS)
                        else view.showError(R.string.user_code_error_verify)
                        view.hideProgress()
                    },
                    Action1<Throwable> { throwable ->
                        view.hideProgress()
                        throwable.printStackTrace()
                        showErrorMessage(throwable)
                    })

        }
    }

    override fun updateUserPhoneNumber(userInfoMap: Map<String, Any>) {
        view.showProgress()
        // A non-null user reports RESULT_SUCCESS, while a null user or any error reports
        // RESULT_FAIL. Progress is hidden in each case.
        subscribe(userManager.updateUserPhoneNumber(userInfoMap),
                Action1<VoUser> { voUser ->
                    if (voUser != null) view.renderUpdateCase(RESULT_SUCCESS)
                    else view.renderUpdateCase(RESULT_FAIL)
                    view.hideProgress()
                },
                Action1<Throwable> { throwable -> view.hideProgress();view.renderUpdateCase(RESULT_FAIL) })
    }

    override fun updateUserPassword(userInfoMap: Map<String, Any>) {
        view.showProgress()
        // Same result mapping as updateUserPhoneNumber, applied to the password update stream.
        subscribe(userManager.updateUserPassword(userInfoMap),
                Action1<VoUser> { voUser ->
                    if (voUser != null) view.renderUpdateCase(RESULT_SUCCESS)
                    else view.renderUpdateCase(RESULT_FAIL)
                    view.hideProgress()
                },
                Action1<Throwable> { throwable -> view.hideProgress();view.renderUpdateCase(RESULT_FAIL) })
    }

    override fun getResetPasswordCode(phoneNumber: String, countryCode: String?, signature: String, captcha: String) {
        view.showProgress()
        // A null code object shows the verify-failed message. Errors go through showErrorMessage,
        // which does not reload the captcha.
        subscribe(userManager.getForgetPhoneCode(phoneNumber, countryCode, signature, captcha),
                Action1<VoVerifyCode> { voVerifyCode ->
                    if (voVerifyCode != null) view.showVerificationCode(voVerifyCode)
                    else view.showError(R.string.user_code_error_verify)
                    view.hideProgress()
                },
                Action1<Throwable> { throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                    showErrorMessage(throwable)
                })
    }

    private fun showErrorMessage(throwable: Throwable) {
        // Only YZCodeErrorException parts of a CompositeException produce text. Codes 503, 502 and
        // 501 each map to their own string resource; other codes and non-composite errors show
        // nothing. For example, a composite holding codes 501 and 503 shows two messages, in list
        // order.
        if (throwable is CompositeException) {
            (0..throwable.exceptions.size - 1).forEach {
                val exception = throwable.exceptions[it]
                if (exception is YZCodeErrorException) {
                    if (exception.code == 503) view.showError(R.string.user_update_error_verification_code_error_frequent)
                    else if (exception.code == 502) view.showError(R.string.user_update_error_verification_code_error_fallure)
                    else if (exception.code == 501) view.showError(R.string.user_update_error_verification_code_error_phonenum_invalid)

                }
            }
        }
    }


    override fun getCaptcha() {
        view.showProgress()
        // Called by the view and from the code-request error actions, where it shows progress
        // again after those actions hid it. A successful image is rendered before progress is
        // hidden, and a failure shows the captcha error message.
        subscribe(userManager.getImageCode(),
                Action1<NetCaptcha> { netCaptcha -> view.renderCaptcha(netCaptcha);view.hideProgress() },
                Action1<Throwable> { throwable -> view.showError(R.string.user_code_captcha_error);view.hideProgress() })
    }
}
