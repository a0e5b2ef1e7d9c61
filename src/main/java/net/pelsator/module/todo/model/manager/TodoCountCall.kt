package net.pelsator.module.todo.model.manager

import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.module.todo.model.entity.NetTodoCount
import rx.Observable
import rx.functions.Func1

/**
 * Loads the todo count of one todo function.
 */
internal class TodoCountCall(private val todoManager: TodoManager, private val projectId: String, private val userId: String) : Func1<ITodoFunction, Observable<NetTodoCount?>> {

    /**
     * Sends one count request for this function, using the project and user ids fixed at
     * construction.
     */
    override fun call(t: ITodoFunction): Observable<NetTodoCount?> {
        return todoManager.todoRepository.getTodosCount(projectId, userId, t.getCategory(), t.getType())
    }
}
