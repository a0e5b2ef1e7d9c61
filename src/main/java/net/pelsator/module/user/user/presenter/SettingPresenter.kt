/*
 * Drives the settings screen: it loads the current member, logs out and checks for a newer app
 * version, each by handing a UserManager stream to subscribe with a success action and an error
 * action. Loading and logout show the view's loading indicator first and hide it in both outcomes,
 * while the version check shows no indicator.
 */
package net.pelsator.module.user.user.presenter

import rx.functions.Action1

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.push.YZPushService
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.LoginResultEnum
import net.pelsator.module.user.user.model.manager.UserManager

/**
 * 应用设置界面的Presenter
 */

class SettingPresenter : BasePresenter<IUserContract.ISettingView>(), IUserContract.ISettingPresenter {
    val userManager = UserManager()

    fun getCurrentMember() {
        view.showLoading()
        // The member id is read from the shared app cache at call time, so the lookup follows
        // whoever is logged in then.
        val userId = AppBaseCache.getInstance().userId
        subscribe(userManager.getUserInfoById(userId, true),
                Action1<VoUser> { user ->
                    view.hideLoading()
                    view.renderCurrentMember(user)
                },
                Action1<Throwable> { throwable ->
                    view.hideLoading()
                    throwable.printStackTrace()
                })
    }

    fun loginOut() {
        view.showLoading()
        subscribe(userManager.logout(),
                Action1<LoginResultEnum> { result ->
                    //取消推送的订阅
                    YZPushService.getInstance().closePushService()
                    view.showLoginOutResult(result)
                    view.hideLoading()
                },
                Action1<Throwable> { throwable ->
                    throwable.printStackTrace()
                    view.hideLoading()
                })


    }

    fun checkVersion() {
        // The fetched model and the view go to doCheckForUpdate. The error action is empty, so a
        // failed check changes nothing on screen.
        subscribe(userManager.checkDeviceVersion(), Action1 { model ->
            userManager.doCheckForUpdate(view as IBaseView, model, true) {}
        }, Action1 {})
    }
}
