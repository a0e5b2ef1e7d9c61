/*
 * Submits a password reset with the phone number, code, user id and new password through
 * UserManager, then tells the view whether it worked, with progress shown around the request.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.manager.UserManager
import rx.functions.Action1

class ResetPasswordPresenter : BasePresenter<IUserContract.IResetPasswordView>(),IUserContract.IResetPasswordPresenter{

    private val userManager : UserManager = UserManager()

    fun resetPassword(phoneNum: String, code: String, userId: String, password: String) {
        view.showProgress()
        subscribe(userManager.resetPassword(phoneNum ,code ,userId ,password),
                Action1 {
                    result ->
                    view.hideProgress()
                    // Only RESULT_SUCCESS counts as success; every other LoginResultEnum value,
                    // like any thrown error, ends in resetFail.
                    if (result == LoginResultEnum.RESULT_SUCCESS) {
                        view.resetSuccess()
                    } else {
                        view.resetFail()
                    }
                },
                Action1 {
                    throwable ->
                    view.hideProgress()
                    view.resetFail()
                    throwable.printStackTrace()
                })
    }

}
