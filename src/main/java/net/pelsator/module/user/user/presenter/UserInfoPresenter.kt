/*
 * Each method passes a UserManager observable to the inherited subscribe helper, with a success
 * callback and an error callback that update the view. Apart from the city data request, each
 * method shows loading first and hides it in both callbacks, so a failed request does not leave it
 * showing.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.user.R
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.manager.UserManager
import rx.functions.Action1

class UserInfoPresenter: BasePresenter<IUserContract.IUserInfoView>(), IUserContract.IUserInfoPresenter {

  private val userManager = UserManager()
  fun getUserInfo(refresh: Boolean) {
    view.showLoading()
    // The id is read from the cache singleton on every call, so the request uses whatever id is
    // stored at that moment.
    val userId = AppBaseCache.getInstance().userId
    subscribe(userManager.getUserInfoById(userId, refresh), Action1 { user ->
      user?.let { view.rederUserInfo(it) }
      view.hideLoading()
    }, Action1 { it ->
      it.printStackTrace()
      view.hideLoading()
    })
  }

  fun updateUserAvatar(avatarPath: String) {
    view.showLoading()
    subscribe(userManager.updateUserAvatar(AppBaseCache.getInstance().userId, avatarPath), Action1 { user ->
      user?.let { view.rederUserInfo(it) }
      view.hideLoading()
    }, Action1 { it ->
      it.printStackTrace()
      view.hideLoading()
    })
  }

  fun getCityData() {
    subscribe(userManager.getCityData(), Action1 { view.setCityData(it) }, Action1 { it -> it.printStackTrace() })
  }

  fun  updateUserInfo(userInfoMap:  Map<String,  Any>) {
    view.showLoading()
    subscribe(userManager.updateUserInfo(userInfoMap), Action1 { user ->
      user?.let { view.rederUserInfo(it) }
      view.hideLoading()
    }, Action1 { it ->
      it.printStackTrace()
      view.hideLoading()
      // Only this error path reports a message to the user; the other error paths just print the
      // stack trace.
      view.showError(R.string.user_info_update_fail)
    })
  }
}
