/*
 * Loads and edits user settings. Each request shows progress, subscribes to a UserManager
 * observable and hides progress in both its success and error callbacks.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.manager.UserManager
import rx.functions.Action1

class UserSettingPresenter: BasePresenter<IUserContract.IUserSettingView>(), IUserContract.IUserSettingPresenter {

  private val userManager = UserManager()
  override fun getUserInfo(refresh: Boolean) {
    view.showProgress()
    val userId = AppBaseCache.getInstance().userId
    subscribe(userManager.getUserInfoById(userId, refresh), Action1 { user ->
      user?.let { view.rederUserInfo(it) }
      view.hideProgress()
    }, Action1 { it ->
      it.printStackTrace()
      view.hideProgress()
    })
  }

  /**
   * Update user sign.
   *
   * @param sign the sign
   */
  override fun updateSign(sign: String) {
    view.showProgress()
    // The returned value is ignored and errors are not shown, so the view is not re-rendered after
    // the sign update.
    subscribe(userManager.updateUserSign(sign), Action1 { view.hideProgress() }
        , Action1 { view.hideProgress() })
  }

}
