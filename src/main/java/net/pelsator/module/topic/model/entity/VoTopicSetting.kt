/*
 * Holds a topic's chosen type name and id, a deadline, a priority that defaults to 0, and whether
 * to show the deadline.
 */
package net.pelsator.module.topic.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoTopicSetting (
        var typeName: String? = "",
        var typeId: String? = "",
        var deadline: String? = "",// 截止时间
        var priority: Int = 0,
        var showDeadline:Boolean = false
): VoObject {
}
