/*
 * Loads one announcement for the detail screen, renders it, sets the revoke action's visibility
 * and marks the announcement read when it is unread and a user id is cached. Revoke and stick
 * changes use the same manager. After a stick change the detail is fetched again through
 * detailNext, so rendering, the revoke check and read marking all run again on fresh data.
 */
package net.pelsator.module.announcement.presenter

import android.text.TextUtils

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.announcement.contract.IAnncesContract
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.model.manager.AnncesManager
import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.functions.Action1

class AnncDetailPresenter : BasePresenter<IAnncesContract.IAnncDetailView>(), IAnncesContract.IAnncDetailPresenter {

    private val manager = AnncesManager()
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    override fun getAnnc(anncId: String?) {
        view.showLoading()
        subscribe(manager.getAnnce(anncId!!), detailNext, detailError)
    }

    /**
     * Both getAnnc and the refetch in setStickStatus use this callback, so any change here affects
     * both paths.
     */
    private val detailNext = Action1<VoAnnces> {
        view.hideLoading()
        view.renderAnnc(it)
        showRevoke(it)
        if (it.isUnRead) {
            if (!TextUtils.isEmpty(appBaseCache.userId)) {
                readAnnc(it.id!!)
            }
        }
    }

    private val detailError = Action1<Throwable> {
        view.hideLoading()
        view.showError("公告已被删除")
    }

    //仅发送人在所有接收人均未读时可撤回
    private fun showRevoke(voAnncesDetail: VoAnnces?) {
        if (null == voAnncesDetail) {
            return
        }
        val unReadIds = voAnncesDetail.unReadIds
        val tos = voAnncesDetail.tos
        // With no recipients or no unread ids there is nothing left to revoke, so the action is
        // hidden.
        if (unReadIds == null || unReadIds.isEmpty() || tos == null || tos.isEmpty()) {
            view.hideRevoke()
            return
        }
        val userId = appBaseCache.userId
        val b: Boolean
        // Worked example: the sender is A and tos is [A, B, C]. If unReadIds is [A, B, C], then 3
        // == 3, and if it is [B, C], then 3 - 1 == 2, so both show revoke, while [C] hides it. If
        // tos is [B, C] and does not include the sender, only an unReadIds of size 2 shows it.
        // Only counts are compared, not which ids appear.
        if (voAnncesDetail.fromId != userId) {
            //接收人不显示撤回
            b = false
        } else {
            //全部为未读 显示撤回
            if (tos.contains(userId)) {
                //发给自己的群公告
                b = if (unReadIds.contains(userId)) {
                    //全部未读
                    tos.size == unReadIds.size
                } else {
                    //除自己外全部未读
                    tos.size - 1 == unReadIds.size
                }
            } else {//发给别人的群公告
                //全部未读
                b = tos.size == unReadIds.size
            }
        }

        if (b) {
            view.showRevoke()
        } else {
            view.hideRevoke()
        }
    }

    /**
     * Both outcomes only hide loading, and the rendered detail is not refreshed after the read
     * mark.
     */
    private fun readAnnc(anncId: String) {
        subscribe(manager.updateAnnce(anncId), Action1 { view.hideLoading() },
                Action1 {
                    it.printStackTrace()
                    view.hideLoading()
                })
    }

    override fun revokeAnnc(anncId: String?) {
        view.showProgress()
        subscribe(manager.deleteAnnce(anncId!!), Action1 {
            view.hideProgress()
            if (it == ResultEnum.SUCCESS) {
                view.revokeSuccess()
            } else {
                view.revokeFail()
            }
        }, Action1 {
            view.hideProgress()
            view.revokeFail()
        })
    }

    override fun setStickStatus(anncId: String?, isStick: Boolean) {
        view.showLoading()
        subscribe(manager.updateStickStatus(anncId!!, isStick), Action1<VoAnnces> {
            subscribe(manager.getAnnce(anncId), detailNext, detailError)
            view.hideLoading()
        }, Action1 {
            view.hideLoading()
            view.revokeFail()
        })
    }
}
