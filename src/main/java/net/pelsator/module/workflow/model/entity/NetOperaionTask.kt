/*
 * Immutable task description where every field has a default, so it can be built with no
 * arguments.
 */
package net.pelsator.module.workflow.model.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * activity and state are untyped Any; the taskIds and comments defaults create a new empty list
 * for each instance.
 */
data class NetOperaionTask(val activity: Any? = null,
                           val activityId: String? = "",
                           val name: String? = "",
                           val state: Any? = null,
                           val superior: Boolean? = false,
                           val taskIds: MutableList<String>? = mutableListOf(),
                           val comments: MutableList<NetProcessComment>? = mutableListOf()) : NetObject
