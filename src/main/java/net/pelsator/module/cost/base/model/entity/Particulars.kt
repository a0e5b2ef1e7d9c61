package net.pelsator.module.cost.base.model.entity

/**
 * Only isDir and isSelected are mutable; other fields are fixed once built.
 */
data class Particulars(
    val cost: String = "",//成本
    val level: String? = null,//层次，用于查询子清单
    val name: String? = null,// 名称
    val parentLevel: String? = null,//上一层次
    val residueTargetCost: String = "",//剩余目标成本
    val rowTag: String? = null,// 前置标记
    var isDir: Boolean = false,// 标记是否为文件夹
    var isSelected: Boolean = false // 是否选中
)
