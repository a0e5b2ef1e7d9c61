/*
 * Labels each comment with the name of the workflow task whose activityId matches its nodeId, then
 * returns the comments as a new list sorted by nodeId.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.VoSheetComment
import net.pelsator.module.workflow.model.entity.VoWorkflowTask

import rx.functions.Func2

/**
 * 说明 为评论填充节点名称，并按节点id排序
 */
internal object NodeSheetCommentsFunc:Func2<List<VoWorkflowTask>?, List<VoSheetComment>, List<VoSheetComment>> {

    override fun call(workflowTasks: List<VoWorkflowTask>?, comments: List<VoSheetComment>): List<VoSheetComment> {
        val nodeNames = mutableMapOf<String, String>()
        // Tasks with no activityId or no name are skipped. A later task with the same activityId
        // overwrites the earlier name.
        workflowTasks?.forEach {
            it.activityId?.let {t->
                it.name?.let {
                    nodeNames[t] = it
                }
            }
        }
        comments.forEach {
            if (nodeNames.containsKey(it.nodeId)) {
                it.nodeName = nodeNames[it.nodeId]!!
            } else {
                // This fixed fallback name is also used for every comment when workflowTasks is
                // null.
                it.nodeName = "无"
            }
        }
        return comments.sortedBy { it.nodeId }
    }

}
