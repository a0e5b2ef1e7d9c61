/*
 * Lists the kinds of workflow diagram element, each pairing a string code with a private string
 * resource id for its label.
 */
package net.pelsator.module.workflow.model.entity.workflowenum

import net.pelsator.module.workflow.R

enum class ElementEnum private constructor(val value: String, private val res: Int) {

    /**
     * 开始节点

     */

    START("start", R.string.workflow_process_template_start),
    /**
     * 结束节点
     */
    END("end", R.string.workflow_process_template_end),
    /**
     * 普通节点
     */
    NODE("normal", R.string.workflow_process_template_end), LINE("line", R.string.workflow_process_template_end)
}
