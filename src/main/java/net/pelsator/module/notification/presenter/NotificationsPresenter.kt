/*
 * Turns view requests into NotificationManager calls and hands the results back to the view. Each
 * asynchronous call goes through the inherited subscribe, with one callback for a result and one
 * for a Throwable. Failures are printed, and only the load and delete paths also update the view.
 * Loading is wrapped in showProgress and hideProgress, while the classify lookup runs
 * synchronously, keyed by the cached belongtoId.
 */
package net.pelsator.module.notification.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.notification.R
import net.pelsator.module.notification.contract.INotificationContract
import net.pelsator.module.notification.model.entity.OrBean
import net.pelsator.module.notification.model.entity.VoNotification
import net.pelsator.module.notification.model.entity.VoNotificationClassify
import net.pelsator.module.notification.model.manager.NotificationManager
import rx.functions.Action1

 class NotificationsPresenter : BasePresenter<INotificationContract.INotificationsView>(), INotificationContract.INotificationPresenter {
    private val notificationManager: NotificationManager = NotificationManager()
    /**
     * Paging values passed to the notification request; both start at 0.
     */
    private var skip = 0
    private var limit = 0
    override fun getNotifications(orBeanList: List<OrBean>) {

        // Progress is shown before subscribing and hidden in both callbacks, so it clears whether
        // the load succeeds or fails.
        view.showProgress()
        subscribe(notificationManager.getNotifications(orBeanList, skip, limit), Action1<List<VoNotification>> { list ->
            view.renderNotifications(list)
            view.hideProgress()
        }, Action1<Throwable> {error->
            view.hideProgress()
            error.printStackTrace()
        })
        val belongtoId: String = AppBaseCache.getInstance().belongtoId
        subscribe(notificationManager.getNotificationsNum(belongtoId), Action1<List<VoNotificationClassify>> { list ->  },Action1<Throwable> { error ->  })
    }


    override fun setAllNotificationRead(orBeanList: List<OrBean>) {
        subscribe(notificationManager.setAllNotificationRead(orBeanList), Action1 {  }, Action1<Throwable> { error -> error.printStackTrace() })
    }

    override fun setNotificationRead(id: String) {
        subscribe(notificationManager.setNotificationRead(id), Action1 { }, Action1<Throwable> { error -> error.printStackTrace() })
    }

    override fun deleteNotification(id: String) {
        // Any result other than ResultEnum.SUCCESS, as well as a thrown error, shows the same
        // delete-failure message.
        subscribe(notificationManager.deleteNotification(id), Action1 { if (it != ResultEnum.SUCCESS) view.showError(R.string.base_delete_fail) },
                Action1<Throwable> { error -> error.printStackTrace(); view.showError(R.string.base_delete_fail) })
    }

    override fun getNotificationClassify(): MutableList<INotificationFunction> {
        val belongtoId: String = AppBaseCache.getInstance().belongtoId
        // toMutableList gives the caller its own mutable list built from the manager's result.
        return notificationManager.getProjectNotificationFunctions(belongtoId).toMutableList()
    }

}
