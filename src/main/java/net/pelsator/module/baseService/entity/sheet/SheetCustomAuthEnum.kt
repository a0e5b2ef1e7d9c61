/*
 * Four form permission constants that combine visibility and editability, with private Int codes 0
 * to 3.
 */
package net.pelsator.module.baseService.entity.sheet

/**
 * 表单权限常量枚举
 */
enum class SheetCustomAuthEnum(private val type: Int) {

    VISIBLE_FALSE_EDITABLE_FALSE(0),//不可见，不可编辑

    VISIBLE_TRUE_EDITABLE_FALSE(1),//可见，不可编辑

    VISIBLE_FALSE_EDITABLE_TRUE(2),//不可见，可编辑

    VISIBLE_TRUE_EDITABLE_TRUE(3)//可见，可编辑
}
