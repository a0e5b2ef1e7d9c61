/*
 * Mutable, serializable filter state for violation detail screening: a deadline range kept as two
 * strings, plus a process status.
 */
package net.pelsator.module.violation.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * The status default is the first ProcessStatusEnum constant in declaration order.
 */
data class VoViolateDetailScreenData(
        var startDeadline: String = "",
        var endDeadline: String = "",
        var processStatusEnum: ProcessStatusEnum = ProcessStatusEnum.values().toMutableList().first()
) : Serializable, VoObject
