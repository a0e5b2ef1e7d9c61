/*
 * Network object carrying a notification's title, fromName and recordId; each is nullable and
 * defaults to empty.
 */
package net.pelsator.module.notification.model.entity

import net.pelsator.lib.base.entity.net.NetObject

data class VoNotificationData(var title: String? = "",
                              var fromName: String? = "",
                              var recordId: String? = "") : NetObject {
}
