package net.pelsator.module.workflow.model.entity.template

/**
 * @描述 流程视图数据
 */
data class ViewData(
        val edges: List<Edge>?= mutableListOf(),
        val nodes: List<Node>?=mutableListOf())
