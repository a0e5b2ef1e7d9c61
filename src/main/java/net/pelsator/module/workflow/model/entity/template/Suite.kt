package net.pelsator.module.workflow.model.entity.template

/**
 * @描述 流程模板套件
 */
data class Suite(
        val type: String?="")
