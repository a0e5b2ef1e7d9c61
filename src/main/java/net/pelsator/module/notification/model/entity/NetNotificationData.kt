/*
 * Payload of a server notification: three nullable strings that default to empty.
 */
package net.pelsator.module.notification.model.entity

import net.pelsator.lib.base.entity.net.NetObject

data class NetNotificationData(val title: String? = "",
                               val fromName: String? = "",
                               val recordId: String? = "") : NetObject
