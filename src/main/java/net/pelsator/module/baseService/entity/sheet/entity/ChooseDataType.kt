package net.pelsator.module.baseService.entity.sheet.entity

/*
 * 数据选择
 */
data class ChooseDataType(
        val key: String?,
        val name: String?,
        // 是否选定
        var isSelected: Boolean)
