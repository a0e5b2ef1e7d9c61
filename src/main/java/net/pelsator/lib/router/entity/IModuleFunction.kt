package net.pelsator.lib.router.entity

import android.content.Context

/**
 * 模块功能定义 VO
 */
interface IModuleFunction{
    /*********************************** Module function 模块 begin ****************************************/

    /**
     * 唯一ID
     */
    fun getKey(): String

    /**
     * 所属类型
     */
    fun getCategory(): String

    /**
     *  功能模块名称
     */
    fun getName(): String

    /**
     * 设置功能模块名称
     */
    fun setName(name: String)

    /**
     * 图标
     */
    fun getIcon(): Int

    /**
     * 模块ID
     */
    fun getModuleId(): String

    /**
     * 模块排序
     */
    fun getOrder(): Int

    /**
     * 设置排序
     */
    fun setOrder(order: Int)

    /**
     * 是否可见（部分功能中不可见）
     */
    fun isVisible(): Boolean

    /**
     * 设置是否可见
     * @param visible
     */
    fun setVisible(visible: Boolean)

    /**
     * 是否为自定义模块
     */
    fun isCustom(): Boolean

    /**
     * 功能跳转
     */
    fun navigation(context: Context)
    /*********************************** Module function 模块 end ****************************************/

    /*********************************** 卡片功能配置 begin ****************************************/
    /**
     * 以下都为卡片页面功能
     * 1. 卡片所属分类列表为中英文一致
     */

    /**
     * 所属分类列表(所属地点，所属专业...)
     */
    fun getAllCategory(): String

    /**
     * 功能图标
     */
    fun getFunctionIcon(): Int
    /*********************************** 卡片功能配置 end ****************************************/

}
