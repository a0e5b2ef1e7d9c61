/*
 * Builds the list of user names who have read, or have not yet read, an announcement. It fetches
 * the announcement, derives the id list from tos and unReadIds, and resolves the ids to names
 * through the user provider obtained via ARouter. The list is rendered only when the provider
 * returns one.
 */
package net.pelsator.module.announcement.presenter

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.model.manager.AnncesManager

import rx.functions.Action1

class AnncReadUserPresenter : BasePresenter<IAnncesContract.IAnncReadView>(), IAnncesContract.IAnncReadPresenter {

    private val manager = AnncesManager()

    override fun getReadDetail(anncId: String, isRead: Boolean) {
        view.showProgress()
        subscribe(manager.getAnnce(anncId), Action1<VoAnnces> {
            if (isRead) {
                if (it.tos != null && it.unReadIds != null) {
                    // Read users are tos minus unReadIds, so tos [A, B, C] with unReadIds [B]
                    // gives [A, C]. Going through a set also drops duplicate ids.
                    val set = it.tos!!.toMutableSet()
                    set.removeAll(it.unReadIds!!)
                    val list = ArrayList<String>()
                    list.addAll(set)
                    getUserNameList(list)
                }
            } else {
                if (it.unReadIds != null) {
                    getUserNameList(it.unReadIds!!.toMutableList())
                }
            }
            // Progress is hidden here even when a null id list meant nothing was rendered.
            view.hideProgress()
        }, Action1 {
            it.printStackTrace()
            view.hideProgress()
            view.showError("获取详情失败")
        })
    }

    private fun getUserNameList(unReadIds: MutableList<String>) {
        val userProvider = ARouter.getInstance()
                .build("/user/provider")
                .navigation() as IUserProvider
        val userNameList: List<String>? = userProvider.getUserNameList(unReadIds)
        if (null != userNameList) {
            view.renderUserList(userNameList)
        }
    }

}
