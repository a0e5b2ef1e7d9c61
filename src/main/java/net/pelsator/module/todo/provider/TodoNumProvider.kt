package net.pelsator.module.todo.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.provider.ITodoNumProvider
import net.pelsator.module.todo.model.manager.TodoManager

/**
 * Found through ARouter by this path. The manager stays null until init runs.
 */
@Route(path = "/todo/num/provider")
class TodoNumProvider : ITodoNumProvider {
    private var todoManager: TodoManager?=null
    override fun init(context: Context?) {
        todoManager= TodoManager()
    }
}
