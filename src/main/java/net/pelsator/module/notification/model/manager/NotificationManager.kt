/*
 * Coordinates notification data for a project. It asks an ARouter-provided project provider which
 * notification functions exist, then fetches per-function counts and notification lists from
 * NotificationDataRepository and marks notifications read or deletes them. Results come back as
 * RxJava 1 Observables, so the repository work and the side effects run only when a caller
 * subscribes. Side effects go through the default EventBus: the summed count is posted as a
 * NotificationNumEvent when counts arrive, and a NotificationChangeEvent follows each SUCCESS from
 * a read or delete call. The belongtoId passed to the repository is read from AppBaseCache when
 * each method is called.
 */
package net.pelsator.module.notification.model.manager

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.event.NotificationNumEvent
import net.pelsator.lib.router.provider.IProjectNotificationProvider
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.notification.event.NotificationChangeEvent
import net.pelsator.module.notification.model.entity.OrBean
import net.pelsator.module.notification.model.entity.VoNotification
import net.pelsator.module.notification.model.entity.VoNotificationClassify
import net.pelsator.module.notification.model.notification.NotificationDataRepository

import org.greenrobot.eventbus.EventBus

import rx.Observable

class NotificationManager {
    private val notificationDataRepository = NotificationDataRepository()
    private val appBaseCache = AppBaseCache.getInstance()

    /**
     * 获取当前项目所属的消息模块
     */
    fun getProjectNotificationFunctions(belongtoId: String): List<INotificationFunction> {
        // The provider is looked up by its route path. If no provider is registered or navigation
        // returns null, the elvis fallback below returns an empty list.
        val notificationProvider = ARouter.getInstance()
                .build("/project/notification/function")
                .navigation() as IProjectNotificationProvider?

        return notificationProvider?.getNotificationFunctions(belongtoId) ?: listOf<INotificationFunction>()
    }

    fun getNotificationsNum(belongtoId: String): Observable<List<VoNotificationClassify>> {
        val types = getProjectNotificationFunctions(belongtoId)
        // When there are no functions, this emits a single empty list and posts no
        // NotificationNumEvent.
        if (types.isEmpty()) {
            return Observable.just(listOf<VoNotificationClassify>())
        }
        return getNotificationsNumByTypes(types)
                .doOnNext { t->
                    var count: Int = 0;
                    // Adds up the counts of all classify entries, so counts of 2, 0 and 5 post an
                    // event of 7. A null count throws at the !! operator.
                    t.forEach { notificationDTO ->
                        count += notificationDTO.count!!
                    }
                    EventBus.getDefault().post(NotificationNumEvent(count))
                }
    }

    private fun getNotificationsNumByTypes(types: List<INotificationFunction>): Observable<List<VoNotificationClassify>> {
        val belongtoId = appBaseCache.getBelongtoId()
        // concatMap queries the repository one function at a time, in list order. toList then
        // emits a single list only after every query has completed.
        return Observable.from(types)
                .concatMap<VoNotificationClassify> { t -> notificationDataRepository.getNotificationClassify(t.getCategory(), t.getType(), belongtoId) }
                .toList()
    }


    /**
     * 获取指定类型的消息列表
     */
    fun getNotifications(orBeanlist: List<OrBean>, page: Int, pageSize: Int): Observable<List<VoNotification>> {
        val belongtoId = appBaseCache.getBelongtoId()
        return notificationDataRepository.getNotifications(orBeanlist, belongtoId)
    }


    /**
     * 设置指定消息为已读
     * @param id 消息id
     */
    fun setNotificationRead(id: String): Observable<ResultEnum> {
        return notificationDataRepository.setNotificationRead(id)
                .doOnNext {
                    // Only a SUCCESS result posts the change event; any other result passes
                    // through without one.
                    if (it == ResultEnum.SUCCESS) {
                        EventBus.getDefault().post(NotificationChangeEvent())
                    }
                }
    }


    /**
     * 设置所有未读取消息为已读
     */
    fun setAllNotificationRead(orBeanlist: List<OrBean>): Observable<ResultEnum> {
        val belongtoId = appBaseCache.getBelongtoId()
        return notificationDataRepository.setAllNotificationRead(orBeanlist, belongtoId)
                .doOnNext {
                    if (it == ResultEnum.SUCCESS) {
                        EventBus.getDefault().post(NotificationChangeEvent())
                    }
                }
    }

    fun deleteNotification(id: String): Observable<ResultEnum> {
        return notificationDataRepository.deleteNotification(id)
                .doOnNext {
                    if (it == ResultEnum.SUCCESS) {
                        EventBus.getDefault().post(NotificationChangeEvent())
                    }
                }
    }


}
