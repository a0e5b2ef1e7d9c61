/*
 * Open base for the selectable priority, group and type items, sharing a project id, name, initial
 * flag and id.
 */
package net.pelsator.module.topic.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

open class VoBaseTopicSelect (
        var projectId:String? = "",
        var name:String? = "",
        var initial:Boolean = false,
        var id:String? = ""): VoObject {
        companion object {
                private val ALL = 2147483646.toString()
                private val NONE = 2147483645.toString()
        }
}
