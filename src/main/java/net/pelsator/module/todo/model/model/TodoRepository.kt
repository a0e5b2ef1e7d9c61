package net.pelsator.module.todo.model.model

import net.pelsator.module.todo.model.entity.NetTodo
import net.pelsator.module.todo.model.entity.NetTodoCount
import net.pelsator.module.todo.model.model.remote.TodoRemoteDataSource

import rx.Observable

class TodoRepository : TodoDataSoure {

    /**
     * Each repository creates and owns its own remote source; there is no caching or sharing
     * between calls.
     */
    private val remoteDataSource: TodoRemoteDataSource = TodoRemoteDataSource()

    fun getTodos(projectId: String, userId: String, category: String, types: List<String>): Observable<List<NetTodo>?> {
        return remoteDataSource.getTodos(projectId, userId, category, types)
    }

    fun getTodosCount(projectId: String, userId: String, category: String, types: List<String>): Observable<NetTodoCount?> {
        return remoteDataSource.getTodosCount(projectId, userId, category, types)
    }

}
