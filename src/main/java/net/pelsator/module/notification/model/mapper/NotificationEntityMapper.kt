/*
 * Converts notification entities received from the network into view entities, field by field.
 * toVoNotification hands its nested data to toVoNotificationData, and toVoNotifications applies
 * toVoNotification to a whole list.
 */
package net.pelsator.module.notification.model.mapper

import net.pelsator.module.notification.model.entity.NetNotification
import net.pelsator.module.notification.model.entity.NetNotificationClassify
import net.pelsator.module.notification.model.entity.NetNotificationData
import net.pelsator.module.notification.model.entity.VoNotification
import net.pelsator.module.notification.model.entity.VoNotificationClassify
import net.pelsator.module.notification.model.entity.VoNotificationData

/**
 * des:Net Entity to view entity from notification.
 */
object NotificationEntityMapper{
    fun toVoNotificationClassify(classify: NetNotificationClassify?):VoNotificationClassify?{
        if (classify==null) return null
        return VoNotificationClassify(classify.count,classify.date,classify.message)
    }

    fun toVoNotification(notification: NetNotification?):VoNotification?{
        // The elvis return ends the call with null before any field is read, so a null input never
        // reaches the constructor.
        notification?:return null
        return VoNotification(notification.id, notification.projectId, notification.rId,
                notification.category, notification.type, notification.from, notification.to,
                notification.message, toVoNotificationData(notification.data), notification.needHandle,
                notification.read, notification.visible, notification.date)
    }
    fun toVoNotificationData(data:NetNotificationData?):VoNotificationData?{
        if (data==null)return null
        return VoNotificationData(data.title,data.fromName,data.recordId)
    }
    /**
     * A null or empty list yields an empty list rather than null, so callers can iterate the
     * result without a check.
     */
    fun toVoNotifications(list:List<NetNotification>?):List<VoNotification>{
        if (list!=null &&list.isNotEmpty()){
            val voList=ArrayList<VoNotification>()
            list.forEach {
                // Null results are skipped, so the output can be shorter than the input; three
                // items with one null give two view items.
                toVoNotification(it)?.let { voList.add(it) }
            }
            return voList
        }
        return emptyList()
    }

}
