/*
 * Loads one hotwork for the detail view, deletes it, or concludes or completes it, all through a
 * private HotworkManager. Every action shows progress before subscribing and hides it in both the
 * success and error callbacks. Load and delete report their results straight to the view. Conclude
 * and complete instead post refresh events on the default EventBus, so subscribers to those events
 * reload their data.
 */
package net.pelsator.module.hotwork.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.event.HotworkDetailRefreshEvent
import net.pelsator.module.hotwork.event.HotworkRefreshEvent
import net.pelsator.module.hotwork.model.manager.HotworkManager

import org.greenrobot.eventbus.EventBus

import rx.functions.Action1

class HotworkDetailPresenter : BasePresenter<IHotworkContract.IHotworkDetailView>(), IHotworkContract.IHotworkDetailPresenter {
    private val manager = HotworkManager()

    override fun getHotworkDetail(hotworkId: String) {
        view.showProgress()
        subscribe(manager.getHotwork(hotworkId), Action1 { hotwork ->
            view.hideProgress()
            view.renderHotwork(hotwork)
        }, Action1 { e ->
            view.hideProgress()
            // A failed load is only logged, and the view gets no error message.
            e.printStackTrace()
        })
    }

    override fun deleteHotwork(hotworkId: String) {
        view.showProgress()
        subscribe(manager.deleteHotwork(hotworkId), Action1 {
            view.hideProgress()
            // After a successful delete, the view is told through deleteSuccess and nothing is
            // re-rendered here.
            view.deleteSuccess()
        }, Action1 { e ->
            view.hideProgress()
            e.printStackTrace()
            view.showError("删除失败")
        })
    }

    override fun concludeHotwork(hotworkId: String) {
        view.showProgress()
        // Concluding goes through the manager's settleHotwork call.
        subscribe(manager.settleHotwork(hotworkId), Action1 {
            view.hideProgress()
            EventBus.getDefault().post(HotworkRefreshEvent())
            // Both events are posted, so the list and the detail screen can each refresh.
            EventBus.getDefault().post(HotworkDetailRefreshEvent())
        }, Action1 { e ->
            view.hideProgress()
            e.printStackTrace()
            view.showError("办结失败")
        })
    }

    override fun completeHotwork(hotworkId: String) {
        view.showProgress()
        subscribe(manager.completeHotwork(hotworkId), Action1 {
            view.hideProgress()
            EventBus.getDefault().post(HotworkRefreshEvent())
            EventBus.getDefault().post(HotworkDetailRefreshEvent())
        }, Action1 { e ->
            view.hideProgress()
            e.printStackTrace()
            view.showError("完成失败")
        })
    }
}
