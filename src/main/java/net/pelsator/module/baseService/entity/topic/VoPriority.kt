/*
 * Selectable priority item whose priorityState stays -1 until setPriorityState replaces it.
 */
package net.pelsator.module.baseService.entity.topic

import net.pelsator.lib.base.entity.vo.VoObject

class VoPriority(projectId: String?, name: String?, id: String?) : VoBaseTopicSelect(projectId, name, false, id), VoObject {

    private var priorityState = -1

    fun setPriorityState(priorityState: Int) {
        this.priorityState = priorityState
    }
}
