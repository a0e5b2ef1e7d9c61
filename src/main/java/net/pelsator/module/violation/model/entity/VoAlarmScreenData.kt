/*
 * Mutable, Serializable date-range filter for the alarm list; both deadlines start as empty
 * strings.
 */
package net.pelsator.module.violation.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

data class VoAlarmScreenData(var startDeadline: String = "",
                             var endDeadline: String = "")
    : Serializable, VoObject
