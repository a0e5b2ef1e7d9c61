package net.pelsator.lib.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

import net.pelsator.lib.router.entity.ITodoFunction

/**
 * 待办信息分类提供者
 */
interface IProjectTodoProvider:IProvider{
    /**
     * 获取自定义待办信息
     * @return
     */
    fun getTodoFunctions(): List<ITodoFunction>
}
