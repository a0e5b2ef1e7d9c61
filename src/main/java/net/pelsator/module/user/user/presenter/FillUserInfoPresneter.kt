/*
 * Presenter for the fill-in-user-info screen. It logs in, updates profile fields and the avatar,
 * creates a trial project and loads city data. Login is zipped with a device version check, so
 * both requests must emit before doCheckForUpdate receives the result. doCheckForUpdate is then
 * given toLoginNext, which opens the push service and tells the view that login has finished. Each
 * of the other calls sends success to one view method and failure to another.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.push.YZPushService
import net.pelsator.module.user.R
import net.pelsator.module.user.project.model.manager.ProjectManager
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.exception.YZLoginErrorException
import net.pelsator.module.user.user.model.entity.LoginVerification
import net.pelsator.module.user.user.model.manager.UserManager

import rx.Observable
import rx.exceptions.CompositeException

/**
 *  @Description 完善用户信息 presenter
 */
class FillUserInfoPresneter: BasePresenter<IUserContract.IFillUserInfoView>(), IUserContract.IFillUserInfoPresenter{
    internal val userManager: UserManager = UserManager()
    private val projectManager: ProjectManager = ProjectManager()

    /**
     * zip pairs the first emission of each source and wraps the pair in a LoginVerification
     * holding the login result and the device verification. An error from either source fails the
     * combined stream.
     */
    private fun <T> loginWithCheckDeviceVersion(observable: Observable<T>): Observable<LoginVerification<T>> {
        return Observable.zip(observable, userManager.checkDeviceVersion(),{ t, voDeviceVerification ->
            LoginVerification(t, voDeviceVerification)
        })
    }

    fun login(account: String, password: String) {
        // Connectivity is checked before progress is shown. With no network, only the network
        // error appears and no request is made.
        if(!YZNetworkUtils.isConnected()) {
            view.showError(R.string.common_error_network)
            return
        }
        view.showProgress()
        subscribe(loginWithCheckDeviceVersion(userManager.login(account, password, "", false)), {
            view.hideProgress()
            if(it.loginResult != null) {
                // doCheckForUpdate receives the view and the device verification, with toLoginNext
                // passed in as the continuation lambda.
                userManager.doCheckForUpdate(view, it.voDeviceVerification, false, { toLoginNext(it)})
            }else {
                view.showError(R.string.user_login_error)
            }
        }, {
            view.hideProgress()
            if(it is CompositeException) {
                // Each YZLoginErrorException inside the composite shows its own message resource.
                // map is used here only for that side effect.
                it.exceptions.filterIsInstance(YZLoginErrorException::class.java).map { view.showError(it.exceptionRes) }
            }  else {
                view.showError(R.string.user_login_error)
                it.printStackTrace()
            }
        })
    }

    internal fun toLoginNext(verification: LoginVerification<VoUser>) {
        YZPushService.getInstance().openPushService()
        view.renderLoginResult()
    }

    fun updateUserInfo(userInfoMap: Map<String, Any>, userId: String) {
        view.showProgress()
        subscribe(userManager.updateUserInfo(userInfoMap), {
            view.hideProgress()
            // A null result counts as failure, the same as an error.
            if(it != null)   view.updateUserInfoSuccess() else view.updateFail()
        },{
            view.hideProgress()
            view.updateFail()
        })
    }

    fun createTrail(userId: String) {
        subscribe(projectManager.createTrail(true, userId), {
            view.hideProgress()
            if(it != null)   view.updateSuccess() else view.updateFail()
        },{
            view.hideProgress()
            view.updateFail()
        })
    }

    fun updateUserAvatar(userId: String, avatarPath: String) {
        view.showProgress()
        subscribe(userManager.updateUserAvatar(userId, avatarPath), {
            if(it != null) {
                view.showResult(it)
            }
            view.hideProgress()
        },{
            it.printStackTrace()
            view.hideProgress()
        })
    }

    fun getCityData() {
        subscribe(userManager.getCityData(), {
            view.setCityData(it)
        }, {
            it.printStackTrace()
        })
    }
}
