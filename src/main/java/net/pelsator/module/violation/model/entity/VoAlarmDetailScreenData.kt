/*
 * Mutable, Serializable filter state for the alarm detail screen; both deadlines start as empty
 * strings and both enums start at their first constant.
 */
package net.pelsator.module.violation.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

data class VoAlarmDetailScreenData(var startDeadline: String = "",
                             var endDeadline: String = "",
                             var deviceTypeEnum: DeviceTypeEnum = DeviceTypeEnum.values().toMutableList().first(),
                             var processStatusEnum: ProcessStatusEnum = ProcessStatusEnum.values().toMutableList().first())
    : Serializable, VoObject
