/*
 * Runs the login screen's requests and routes their results to the view. Each login path zips its
 * request with a device-version check, so one callback gets both results as a LoginVerification.
 * On success, the update check runs first. Its callback then either passes the user to the view
 * (password login) or opens push and checks for a project (auto and SSO login). If a project is
 * found, it is synced through a router-provided provider before the main screen opens. Requests go
 * through the inherited subscribe, and all of them share one UserManager. Errors wrapped in a
 * CompositeException are unpacked into per-exception messages.
 */
package net.pelsator.module.user.user.presenter

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.lib.router.provider.ISyncProvider
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.push.YZPushService
import net.pelsator.module.baseService.update.model.VoDeviceVerification
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.exception.YZCodeErrorException
import net.pelsator.module.user.user.exception.YZLoginErrorException
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.entity.LoginVerification
import net.pelsator.module.user.user.model.manager.UserManager
import rx.Observable
import rx.exceptions.CompositeException
import rx.functions.Action1
import rx.functions.Func2

class LoginPresenter : BasePresenter<IUserContract.ILoginView>(), IUserContract.ILoginPresenter {

    /**
     * The only state the presenter keeps. Every request, including account saving and the update
     * check, goes through this one instance.
     */
    private val userManager = UserManager()

    fun login(account: String, password: String, code: String, flag: Boolean) {
        if (!YZNetworkUtils.isConnected()) {
            view.showError(R.string.common_error_network)
            return
        }

        view.loginProgress()
        val observable = userManager.login(account, password, code, flag)
        // Because the request is zipped with the device check, the success callback fires only
        // after both emit. A failure in either one goes to the error callback.
        subscribe(loginWithCheckDeviceVersion<VoUser>(observable), Action1({ loginVerification ->
            view.hideProgress()
            if (loginVerification.loginResult != null) {
                // toLoginNext is handed to the update check as a callback rather than called
                // directly. The login only proceeds if doCheckForUpdate invokes it.
                userManager.doCheckForUpdate(view, loginVerification.voDeviceVerification, false, { toLoginNext(loginVerification) })
            } else {
                view.showError(R.string.user_login_error)
            }
        }), Action1<Throwable> { throwable ->
            view.hideProgress()
            // Only YZLoginErrorException members of the composite reach the view. If a composite
            // holds none, the progress is hidden and no message is shown.
            if (throwable is CompositeException) {
                throwable.exceptions.forEach {
                    if (it is YZLoginErrorException) {
                        view.loginError(it.exceptionRes)
                    }
                }
            } else {
                view.showError(R.string.user_login_error)
                throwable.printStackTrace()
            }
        })
    }

    fun saveAccountInfo(account: String, password: String) {
        userManager.saveAccountInfo(account, password)
    }

    /**
     * Fills the form with the stored account and password when a record exists. Load failures are
     * ignored.
     */
    fun getSaveAccountInfo() {
        subscribe(userManager.getAccountInfo(), Action1 {
            if (it != null) {
                view.renderAccountInfo(it.account, it.passWord)
            }
        }, Action1 {})
    }

    fun autoLogin() {
        // Auto login is attempted only when the network server holds a cookie. Without one it
        // returns without touching the view.
        if (YZTextUtils.isNull(YZNetServer.getInstance().cookie)) return

        view.loginProgress()
        subscribe(loginWithCheckDeviceVersion<LoginResultEnum>(userManager.autoLogin()), Action1({
            view.hideProgress()
            // Here success means exactly RESULT_SUCCESS, while password and SSO login accept any
            // non-null result.
            if (LoginResultEnum.RESULT_SUCCESS == it.loginResult) {
                userManager.doCheckForUpdate(view, it.voDeviceVerification, false, { toAutoLoginNext() })
            } else {
                view.showError(R.string.user_login_error)
            }
        }), Action1<Throwable> {
            // Auto-login failures only hide the progress and print the trace. The user sees no
            // error message.
            view.hideProgress()
            it.printStackTrace()
        })
    }

    fun ssoLogin(loginType: String, phone: String, vendor: String) {
        if (!YZNetworkUtils.isConnected()) {
            view.showError(R.string.common_error_network)
            return
        }

        view.loginProgress()
        subscribe(loginWithCheckDeviceVersion<VoUser>(userManager.ssoLogin(loginType, phone, vendor)), Action1({ loginVerification ->
            view.hideProgress()
            if (loginVerification.loginResult != null) {
                // SSO login continues like auto login, through the push and project check, instead
                // of calling loginSuccess.
                userManager.doCheckForUpdate(view, loginVerification.voDeviceVerification, false, { toAutoLoginNext() })
            } else {
                view.showError(R.string.user_login_error)
            }
        }), Action1<Throwable> {
            view.hideProgress()
            if (it is CompositeException) {
                it.exceptions.forEach {
                    if (it is YZLoginErrorException) view.loginError(it.exceptionRes)
                }
            } else {
                view.showError(R.string.user_login_error)
                it.printStackTrace()
            }
        })
    }

    fun getLoginCode(phoneNumber: String, countryCode: String, signature: String, captcha: String) {
        view.showProgress()
        subscribe(userManager.getLoginPhoneCode(phoneNumber, countryCode, signature, captcha), Action1({
            view.hideProgress()
            view.showVerificationCode(it)
        }), Action1<Throwable> {
            view.hideProgress()
            if (it is CompositeException) {
                it.exceptions.forEach {
                    if (it is YZLoginErrorException) view.showError(it.exceptionRes)
                    if (it is YZCodeErrorException) {
                        view.showError(it.exceptionRes)
                        // On a captcha error a new captcha image is requested, so the user can
                        // retry with it.
                        if (it.isCaptchaError) getCaptcha()
                    }
                }
            } else {
                view.showError(R.string.user_code_error_pull)
                it.printStackTrace()
            }
        })
    }

    /**
     * Error handling is the same as in getLoginCode, but a different request is made.
     */
    fun getLoginRegisterPhoneCode(phoneNumber: String, countryCode: String, signature: String, captcha: String) {
        view.showProgress()
        subscribe(userManager.getLoginRegisterPhoneCode(phoneNumber, countryCode, signature, captcha), Action1({
            view.hideProgress()
            view.showVerificationCode(it)
        }), Action1<Throwable> {
            view.hideProgress()
            if (it is CompositeException) {
                it.exceptions.forEach {
                    if (it is YZLoginErrorException) view.showError(it.exceptionRes)
                    if (it is YZCodeErrorException) {
                        view.showError(it.exceptionRes)
                        if (it.isCaptchaError) getCaptcha()
                    }
                }
            } else {
                view.showError(R.string.user_code_error_pull)
                it.printStackTrace()
            }
        })
    }

    fun loginRegisterWithType(phoneNumber: String, code: String, countryCode: String, type: String) {
        view.showProgress()
        // The manager takes countryCode before code, the reverse of this method's parameter order.
        subscribe(userManager.loginRegisterWithType(phoneNumber, countryCode, code, type), Action1({
            view.renderPhoneResult(it)
            view.hideProgress()
        }), Action1<Throwable> {
            if (it is CompositeException) {
                it.exceptions.forEach {
                    if (it is YZLoginErrorException) view.showError(it.exceptionRes)
                    if (it is YZCodeErrorException) {
                        view.showError(it.exceptionRes)
                        if (it.isCaptchaError) getCaptcha()
                    }
                }
            } else {
                view.showError(R.string.user_login_error)
                it.printStackTrace()
            }
            // Progress is hidden only after the error messages are shown, unlike the other
            // handlers, which hide it first.
            view.hideProgress()
        })
    }

    fun getCaptcha() {
        view.showProgress()
        subscribe(userManager.getImageCode(), Action1({
            view.renderCaptcha(it)
            view.hideProgress()
        }), Action1<Throwable> {
            // Any captcha load failure shows the same message, whatever the cause.
            view.showError(R.string.user_code_captcha_error)
            view.hideProgress()
        })
    }

    /**
     * Combines the login result with the device-version result. zip pairs the first emission of
     * each source, so the caller gets one LoginVerification per login.
     */
    private fun <T> loginWithCheckDeviceVersion(observable: Observable<T>): Observable<LoginVerification<T>> = Observable.zip(observable, userManager.checkDeviceVersion(), Func2<T, VoDeviceVerification, LoginVerification<T>> { t, voDeviceVerification -> LoginVerification(t, voDeviceVerification) })

    internal fun toAutoLoginNext() {
        YZPushService.getInstance().openPushService()
        doCheckProject()
    }

    internal fun toLoginNext(loginVerification: LoginVerification<VoUser>) {
        YZPushService.getInstance().openPushService()
        // The non-null assertion depends on login checking loginResult before the update check
        // that leads here.
        view.loginSuccess(loginVerification.loginResult!!)
    }

    /**
     * Progress stays visible through the project check and the sync. Each branch hides it just
     * before navigating.
     */
    private fun doCheckProject() {
        view.showProgress()
        subscribe(userManager.checkProject(), Action1({
            if (LoginResultEnum.RESULT_SUCCESS == it) {
                // Progress is not hidden here because syncProject keeps it up until the sync ends.
                syncProject()
            } else {
                view.hideProgress()
                view.toProjects()
            }
        }), Action1<Throwable> {
            view.hideProgress()
            view.showError(R.string.user_login_error)
        })
    }

    private fun syncProject() {
        // The provider is looked up by route path and cast as nullable. If no provider is
        // registered, the user goes to the project list.
        val syncProvider = ARouter.getInstance().build("/project/sync").navigation() as ISyncProvider?
        if (null == syncProvider) {
            view.hideProgress()
            view.toProjects()
        } else {
            // A successful sync opens the main screen. Any sync error falls back to the project
            // list.
            subscribe(syncProvider.sync(), Action1 {
                view.hideProgress()
                view.toMain()
            }, Action1 {
                view.hideProgress()
                view.toProjects()
            })
        }
    }
}
