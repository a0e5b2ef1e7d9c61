package net.pelsator.module.todo.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.router.provider.ITodoProvider
import net.pelsator.module.todo.model.manager.TodoManager

/**
 * Found through ARouter by this path. The manager is created in init, not in the constructor.
 */
@Route(path = "/todo/provider")
class TodoProvider :ITodoProvider{

    private var todoManager: TodoManager? = null

    override fun init(context: Context?) {
        todoManager=TodoManager()
    }

}
