/*
 * Abstract base for function providers: init keeps the context and fetches the project function
 * provider by its ARouter path, and the optional lookups get default answers. Subclasses still
 * implement the rest of IFunctionProvider and may override these defaults.
 */
package net.pelsator.lib.router.provider

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.entity.ITodoFunction

abstract class BaseFunctionProvider:IFunctionProvider{

    /**
     * 当前上下文
     */
    lateinit var context: Context

    /**
     * 本地模块卡片
     */
    protected lateinit var iProjectFunctionProvider: IProjectFunctionProvider

    /**
     * Must run before context or iProjectFunctionProvider is read, because both are lateinit.
     */
    override fun init(context: Context?) {
        // A null context throws here.
        this.context = context!!
        // The non-null cast throws if the route yields nothing or an object of another type.
        iProjectFunctionProvider = ARouter.getInstance().build("/project/module/function").navigation() as IProjectFunctionProvider
    }

    /**
     * 获取模块
     */
    open fun getModuleFunctionByCategory(category: String): IModuleFunction? {
        // Default: no module for any category.
        return null
    }

    override fun getModuleNameByCategory(category: String): String {
        // Default: empty name for every category.
        return ""
    }


    override fun getModuleFunction(name: String, category: String, key: String, moduleId: String, order: Int, translate: String, isVisible: Boolean, isCustom: Boolean): IModuleFunction? {
        return null
    }

    override fun getTodoFunction(name: String, category: String, index: Int): ITodoFunction? {
        return null
    }

    override fun getNotificationFunction(name: String, category: String, index: Int): INotificationFunction? {
        return null
    }
}
