/*
 * Serves the to-do functions of the currently cached project to the router, by passing
 * AppBaseCache's belongtoId to FunctionUtils.
 */
package net.pelsator.module.user.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.lib.router.provider.IProjectTodoProvider
import net.pelsator.module.user.project.function.FunctionUtils

@Route(path = "/project/todo/function")
class ProjectTodoProvider : IProjectTodoProvider {

    override fun getTodoFunctions(): List<ITodoFunction> {
        return FunctionUtils.obtainTodoFunction(AppBaseCache.getInstance().belongtoId)
    }

    override fun init(context: Context?) {

    }
}
