package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import net.pelsator.lib.router.entity.IAuthFunction
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.lib.router.entity.INotificationFunction
import net.pelsator.lib.router.entity.ITodoFunction

import rx.Observable

/**
 * Title: IFunctionProvider
 * Note:
 * 模块服务提供者，卡片侧提供具体返回值
 * 实现方{@link BaseFunctionProvider}
 */
interface IFunctionProvider: IProvider{

    /****************************** 获取模块 *******************************/

    /**
     * 获取模块Key
     */
    fun getModuleKey(): String

    /**
     * 获取全部模块
     *
     * @return IModuleFunction 用于模块列表、卡片等
     */
    fun getModuleAllFunction(): List<IModuleFunction>

    /**
     * 根据模块 key 获取模块权限
     */
    fun getModuleAuthFunction(moduleId: String): Observable<List<IAuthFunction>>

    /**
     * 获取模块
     */
    fun getModuleFunction(name: String, category: String, key: String): IModuleFunction
    /**
     * Extended overload that is nullable. BaseFunctionProvider returns null here unless
     * overridden, unlike the three-argument form.
     */
    fun getModuleFunction(name: String, category: String, key: String, moduleId: String,
                          order: Int, navigation: String, isVisible: Boolean, isCustom: Boolean): IModuleFunction?


    /****************************** 具体模块基本功能 *******************************/

    /**
     * 根据类型获取模块名称
     * @param category 模块类型
     * @return
     */
    fun getModuleNameByCategory(category: String): String

    /**
     * 根据 类型+名称 获取待办方法(Todo、NotificationFunction 可以有多个)
     * @param name 功能名称
     * @param category 模块类型
     * @return
     */
    fun getTodoFunction(name: String, category: String): ITodoFunction
    fun getTodoFunction(name: String, category: String, index: Int): ITodoFunction?

    /**
     *  根据 类型+名称 获取通知方法(具体的使用过程中有限个，但一般情况下多个)
     *  @param name 功能名称
     *  @param category 模块类型
     * @return
     */
    fun getNotificationFunction(name: String, category: String): INotificationFunction
    /**
     * Same indexed lookup for notifications. BaseFunctionProvider returns null here, so callers
     * must handle a missing entry.
     */
    fun getNotificationFunction(name: String, category: String, index: Int): INotificationFunction?
}
