package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import net.pelsator.lib.router.entity.INotificationFunction

/**
 * 通知管理
 */
interface IProjectNotificationProvider:IProvider{
    /**
     * 通知分组
     * @param category 类型
     */
    fun getNotificationFunctions(category: String): List<INotificationFunction>
}
