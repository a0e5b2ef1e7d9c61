package net.pelsator.module.notification.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

/**
 * A notification as the server sends it; id is read from the JSON key _id.
 */
data class NetNotification(@SerializedName("_id")
                           val id: String? = "",
                           val projectId: String? = "",
                           val rId: String? = "",
                           val category: String? = "",
                           val type: String? = "",
                           val from: String? = "",
                           val to: String? = "",
                           val message: String? = "",
                           val data: NetNotificationData? = null,
                           val needHandle: Boolean? = false,
                           val read: Boolean? = false,
                           val visible: Boolean? = true,
                           val date: String? = "") : NetObject
