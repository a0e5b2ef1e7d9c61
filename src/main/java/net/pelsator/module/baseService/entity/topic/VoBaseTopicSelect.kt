/*
 * Base for selectable topic filter items, holding a name and id plus a mutable selected flag that
 * starts false.
 */
package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.vo.VoObject

open class VoBaseTopicSelect(
        private val projectId: String? = "",
        val name: String? = "",
        val initial: Boolean = false,
        val id: String? = ""
) : VoObject {
        var selected = false

        companion object {
                /**
                 * ALL and NONE are two fixed id strings derived from Integer.MAX_VALUE, distinct
                 * from each other.
                 */
                val ALL = (Integer.MAX_VALUE - 1).toString()
                val NONE = (Integer.MAX_VALUE - 2).toString()
        }
}
