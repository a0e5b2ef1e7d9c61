/*
 * Holds one process activity with its assignee and cc user id lists, where each field defaults to
 * an empty value.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.net.NetObject

data class ProcssActivity(
    val activityId : String? = "",
    val activityName : String? = "",
    val assignees : MutableList<String>? = mutableListOf(),
    val ccUserIds : MutableList<String>? = mutableListOf()
): NetObject {
}
