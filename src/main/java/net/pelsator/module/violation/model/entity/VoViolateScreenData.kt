/*
 * Serializable, mutable deadline range kept as two strings that default to empty;
 * ViolatePresenter.getViolate takes it as its argument.
 */
package net.pelsator.module.violation.model.entity

import java.io.Serializable

import net.pelsator.lib.base.entity.vo.VoObject

data class VoViolateScreenData(
        var startDeadline: String = "",
        var endDeadline: String = ""
) : Serializable, VoObject
