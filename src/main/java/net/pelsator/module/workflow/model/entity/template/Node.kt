package net.pelsator.module.workflow.model.entity.template

import net.pelsator.module.baseService.entity.user.NetUserInfo

/**
 * @描述 流程模板节点
 */
data class Node(
        val approvalType: String?,// 审批类型
        val ccUserIds: List<NetUserInfo>?,
        val color: String?,// 节点颜色
        val elementType: String?,// 元素类型
        val id: String?,		// 唯一标识
        val index: Int,// 唯一索引或序号
        val label: String?,// 元素名称
        val shape: String?,// 节点形状
        val size: String?,// 节点尺寸
        val type: String?,// 节点类型
        val userIds: List<NetUserInfo>?,// 参与者列表
        val x: Double?,// x坐标
        val y: Double?,// y坐标
        val importance: Boolean,
        var customStyle: NodeCustomStyle,
        val handleOperations:List<HandleOperation>)
