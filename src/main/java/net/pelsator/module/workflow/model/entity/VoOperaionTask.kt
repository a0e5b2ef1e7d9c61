/*
 * View-side operation task entry; as a data class its equals, hashCode and toString cover all
 * eight constructor parameters, private ones too, so changing the mutable selected or name alters
 * its hash while it sits in a hashed set.
 */
package net.pelsator.module.workflow.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoOperaionTask(private var activity: Any? = null,
                          private var activityId: String? = "",
                          var name: String? = "",
                          private var state: Any? = null,
                          val superior: Boolean? = false,
                          val taskIds: List<String>? = ArrayList(),
                          var selected: Boolean = false,
                          val comment: List<VoProcessComment>? = ArrayList()) : VoObject {
}
