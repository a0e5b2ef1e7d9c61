package net.pelsator.module.notification.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.module.notification.contract.INotificationContract
import net.pelsator.module.notification.model.entity.VoNotificationClassify
import net.pelsator.module.notification.model.manager.NotificationManager

import rx.functions.Action1

/**
 * 消息中心分类消息处理逻辑
 */
class NotificationClassifyPresenter : BasePresenter<INotificationContract.INotificationClassifyView>(), INotificationContract.INotificationClassifyPresenter {

    private val notificationManager = NotificationManager()
    override fun getNotificationClassifyNum() {
        // Progress is hidden on both success and failure. A failure is only logged, and the view
        // keeps its previous counts.
        view.showProgress()
        subscribe(notificationManager.getNotificationsNum(AppBaseCache.getInstance().belongtoId), Action1<List<VoNotificationClassify>> { voNotificationClassifies ->
            view.hideProgress()
            view.renderNotificationClassify(voNotificationClassifies)
        }, Action1<Throwable> { e ->
            view.hideProgress()
            e.printStackTrace()
        })

    }

    /**
     * Returns at once for the same belongtoId. The counts above must follow the same order.
     */
    override fun getNotificationClassify(): MutableList<INotificationFunction> {
        return notificationManager.getProjectNotificationFunctions(AppBaseCache.getInstance().belongtoId).toMutableList()
    }
}
