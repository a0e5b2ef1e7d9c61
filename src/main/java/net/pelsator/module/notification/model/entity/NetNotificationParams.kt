package net.pelsator.module.notification.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * A filter the server keeps for later requests, known by its _id.
 */
data class NetNotificationParams(val _id: String = "") : NetObject
