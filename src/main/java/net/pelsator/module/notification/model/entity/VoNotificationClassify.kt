/*
 * Value object pairing a notification category's count with a date and message; all three are
 * nullable and default to zero or empty.
 */
package net.pelsator.module.notification.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoNotificationClassify(var count: Int? = 0,
                                  var date: String? = "",
                                  var message: String? = "") : VoObject {
}
