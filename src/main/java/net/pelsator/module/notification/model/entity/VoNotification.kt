package net.pelsator.module.notification.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * A notification as the screens show it; data carries the linked record.
 */
data class VoNotification(var id: String? = "",
                          var projectId: String? = "",
                          var rId: String? = "",
                          var category: String? = "",
                          var type: String? = "",
                          var from: String? = "",
                          var to: String? = "",
                          var message: String? = "",
                          var data: VoNotificationData? = null,
                          var needHandle: Boolean? = false,
                          var read: Boolean? = false,
                          var visible: Boolean? = true,
                          var date: String? = "") : VoObject
