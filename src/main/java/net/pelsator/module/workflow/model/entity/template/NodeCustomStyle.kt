/*
 * Carries a node's custom style as a list of expand-state strings.
 */
package net.pelsator.module.workflow.model.entity.template

data class NodeCustomStyle(
        val expandState:List<String>
)
