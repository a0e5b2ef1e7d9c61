/*
 * Answers module and function queries for whichever project AppBaseCache currently names, passing
 * belongtoId to FunctionUtils on each call. init must run first to fetch the cache. Because the id
 * is read on every call rather than stored, a change of project shows up on the next query.
 */
package net.pelsator.module.user.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.IModuleGroupFunction
import net.pelsator.lib.router.provider.IProjectFunctionProvider
import net.pelsator.module.user.project.function.FunctionUtils

@Route(path = "/project/module/function")
class ProjectFunctionProvider : IProjectFunctionProvider {

    private lateinit var appBaseCache: net.pelsator.lib.base.cache.AppBaseCache

    /**
     * Returns every group, not only the visible ones that getVisibleSortModuleGroups returns.
     */
    override fun getAllSortModuleGroups(): List<IModuleGroupFunction> {
        return FunctionUtils.obtainModuleGroupFunction(appBaseCache.belongtoId)
    }
    override fun getVisibleSortModuleGroups(): List<IModuleGroupFunction> {
        return FunctionUtils.obtainModuleGroupVisibleFunction(appBaseCache.belongtoId)
    }

    /**
     * Calls the same FunctionUtils method as getAllSortModuleGroups, so the two return the same
     * groups.
     */
    override fun getModuleGroups(): List<IModuleGroupFunction> {
        return FunctionUtils.obtainModuleGroupFunction(appBaseCache.belongtoId)
    }

    override fun getAllProjectModules(): List<IModuleFunction> {
        return FunctionUtils.obtainModuleGroupAllFunction(appBaseCache.belongtoId)
    }

    override fun getVisibleProjectModules(): List<IModuleFunction> {
        return FunctionUtils.obtainModuleGroupAllVisibleFunction(appBaseCache.belongtoId)
    }

    /**
     * The only query here that takes a caller-supplied key; the project id still comes from the
     * cache.
     */
    override fun getModuleAuthFunctions(moduleKey: String): List<IModuleFunction> {
        return FunctionUtils.obtainModuleKeyFunction(moduleKey, appBaseCache.belongtoId)
    }

    override fun init(context: Context?) {
        appBaseCache = net.pelsator.lib.base.cache.AppBaseCache.getInstance()
    }
}
