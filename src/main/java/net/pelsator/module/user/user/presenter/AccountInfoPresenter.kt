/*
 * Runs account registration and verification-code results for the account info view.
 * updateAccountInfo shows progress, subscribes to UserManager.register and sends the outcome to
 * the view. The two inner Action1 classes follow the same pattern for a verification code and its
 * errors. Every callback hides progress before it renders anything. Only a CompositeException is
 * unpacked into specific messages; any other failure gets a generic string resource and a printed
 * stack trace.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.exception.YZCodeErrorException
import net.pelsator.module.user.user.exception.YZRegisterErrorException
import net.pelsator.module.user.user.model.entity.VoVerifyCode
import net.pelsator.module.user.user.model.manager.UserManager
import rx.exceptions.CompositeException
import rx.functions.Action1

class AccountInfoPresenter : BasePresenter<IUserContract.IAccountInfoView>(), IUserContract.IAccountInfoPresenter {

    private val userManager = UserManager()

    fun updateAccountInfo(accountMap: Map<String, String>, account: String, password: String) {
        view.showProgress()
        subscribe(userManager.register(accountMap), Action1 {
            view.hideProgress()
            // A null result only hides progress; showResult is not called.
            it?.let {
                view.showResult(it, account, password)
            }
        }, Action1 {
            view.hideProgress()
            if (it is CompositeException) {
                //这里可以知道验证码错误或者是已经注册返回回来的值 分别是106 103
                it.exceptions.forEach {
                    if (it is YZRegisterErrorException) {
                        if (it.code == 106) {
                            view.showVerifiCodeError(it.exceptionRes)
                        } else if (it.code == 103) {
                            view.showUserExist(it.exceptionRes)
                        } else {
                            view.showError(it.exceptionRes)
                        }
                    }
                }
            } else {
                view.showError(R.string.user_register_error)
                it.printStackTrace()
            }
        })
    }

    inner class VerificationCodeAction<T> : Action1<VoVerifyCode> {
        override fun call(t: VoVerifyCode?) {
            view.hideProgress()
            // A null code is passed to the view as it is.
            view.showVerificationCode(t)
        }
    }

    inner class VerificationCodeErrorAction<T> : Action1<Throwable> {
        override fun call(t: Throwable) {
            view.hideProgress()
            if (t is CompositeException) {
                // Only YZCodeErrorException entries produce a message, so a composite with none of
                // them shows no error at all.
                t.exceptions.forEach {
                    if (it is YZCodeErrorException) {
                        view.showError(it.exceptionRes)
                    }
                }
            } else {
                view.showError(R.string.user_code_error_pull)
                t.printStackTrace()
            }
        }

    }
}
