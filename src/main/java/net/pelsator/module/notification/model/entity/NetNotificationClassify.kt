package net.pelsator.module.notification.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * The unread count of one notification class, with the date and message of its latest entry.
 */
data class NetNotificationClassify(val count: Int? = 0,
                                   val date: String? = "",
                                   val message: String? = "") : NetObject
