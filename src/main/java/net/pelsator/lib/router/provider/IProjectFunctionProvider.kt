/*
 * Project-level source of module groups and modules, each offered as an all variant and a
 * visible-only variant, plus the permission modules for a module type. The two sort methods say
 * their groups come back already ordered, and getModuleGroups makes no such promise.
 * BaseFunctionProvider fetches this provider by its route during init.
 */
package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction

interface IProjectFunctionProvider:IProvider{
    /**
     * 获取所有模块分组/模块（返回值已经进行排序）
     */
    fun getAllSortModuleGroups(): List<IModuleGroupFunction>

    /**
     * 获取所有可显示的模块分组/模块（返回值已经进行排序）
     */
    fun getVisibleSortModuleGroups(): List<IModuleGroupFunction>

    /**
     * 获取项目权限
     */
    fun getModuleAuthFunctions(moduleType: String): List<IModuleFunction>

    /**
     * 根据 组织结构调用模块
     */
    fun getModuleGroups(): List<IModuleGroupFunction>

    /**
     * 获取全部模块（模块目前设计上不设计为分组）
     */
    fun getAllProjectModules(): List<IModuleFunction>

    /**
     * 获取可显示的模块（首页卡片目前上不对模块进行分组）
     */
    fun getVisibleProjectModules(): List<IModuleFunction>
}
