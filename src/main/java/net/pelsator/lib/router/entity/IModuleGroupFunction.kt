/*
 * Describes a module group: its id and name, a fixed default order beside a current order that can
 * be changed, an on/off flag, and its module functions both as a raw list and as a sorted list of
 * visible ones. getOrderValue and isOpen each have a setter, while getDefaultOrderValue has none.
 */
package net.pelsator.lib.router.entity

interface IModuleGroupFunction{
    /**
     * 模块分组ID
     */
    fun getGroupId(): String

    /**
     * 模块分组名称
     */
    fun getGroupName(): String

    /**
     * 规定好的模块分组排序值
     */
    fun getDefaultOrderValue(): Int

    /**
     * 修改后模块分组当前排序值
     */
    fun getOrderValue(): Int

    /**
     * 修改后模块分组当前排序值
     */
    fun setOrderValue(orderValue: Int)

    /**
     * 默认开关是否打开
     */
    fun isOpen(): Boolean

    /**
     * 设置开关是否打开
     */
    fun setOpenFlag(open: Boolean)

    /**
     * 模块功能块
     */
    fun getModuleFunctions(): List<IModuleFunction>

    /**
     * 模块排序后(可见)的功能列表
     */
    fun getSortModuleFunctions(): List<IModuleFunction>
}
