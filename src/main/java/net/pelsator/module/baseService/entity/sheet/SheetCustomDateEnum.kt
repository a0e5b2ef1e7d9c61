package net.pelsator.module.baseService.entity.sheet

/**
 * 表单日期类型常量枚举
 */
enum class SheetCustomDateEnum {

    /**
     * No code value is attached, so reordering entries changes their ordinals.
     */
    DATE_FORMAT_1,//YYYY-MM-DD HH:MM

    DATE_FORMAT_2//YYYY_MM_DD
}
