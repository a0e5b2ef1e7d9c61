/*
 * Fronts a remote notification repository that it creates itself and to which it forwards every
 * call. The two reads pass straight through. The three writes first check network connectivity
 * and, when offline, emit ResultEnum.FAILD at once without calling the remote side.
 */
package net.pelsator.module.notification.model.notification

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.notification.model.entity.OrBean
import net.pelsator.module.notification.model.entity.VoNotification
import net.pelsator.module.notification.model.entity.VoNotificationClassify
import net.pelsator.module.notification.model.notification.remote.NotificationRemoteDataRepository
import rx.Observable

/**
 * @des:Implements from notification data source.
 */
class NotificationDataRepository : NotificationDataSource {

    /**
     * All five methods delegate to this single instance, which is created along with the
     * repository.
     */
    private val remoteDataRepository = NotificationRemoteDataRepository()


    /**
     * Unlike the write methods, the reads skip the connectivity check and always call the remote
     * repository.
     */
    fun getNotificationClassify(category: String,types: List<String>, projectId: String) =
            remoteDataRepository.getNotificationClassify(category,types,projectId)

    fun getNotifications(orBeanlist: List<OrBean>, projectId: String): Observable<List<VoNotification>> {
        return remoteDataRepository.getNotifications(orBeanlist,projectId)
    }

    fun setNotificationRead(id: String): Observable<ResultEnum> {
        // The check runs when this method is called, not when the returned Observable is
        // subscribed, so a later subscription reuses that earlier decision.
        return if (YZNetworkUtils.isConnected())remoteDataRepository.setNotificationRead(id)
            else Observable.just(ResultEnum.FAILD)
    }

    fun setAllNotificationRead(orBeanlist: List<OrBean>, projectId: String):Observable<ResultEnum>{
        return if (YZNetworkUtils.isConnected())remoteDataRepository.setAllNotificationRead(orBeanlist,projectId)
            else Observable.just(ResultEnum.FAILD)
    }

    fun deleteNotification(id: String):Observable<ResultEnum>{
        return if (YZNetworkUtils.isConnected())remoteDataRepository.deleteNotification(id)
                else Observable.just(ResultEnum.FAILD)
    }
}
