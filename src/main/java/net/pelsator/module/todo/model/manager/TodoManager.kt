package net.pelsator.module.todo.model.manager

import com.alibaba.android.arouter.launcher.ARouter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.router.entity.ITodoFunction
import net.pelsator.lib.router.provider.IProjectTodoProvider
import net.pelsator.module.todo.model.entity.VoTodo
import net.pelsator.module.todo.model.mapper.TodoEntityMapper
import net.pelsator.module.todo.model.model.TodoRepository
import rx.Observable

class TodoManager {

    internal val todoRepository: TodoRepository

    private val appBaseCache: AppBaseCache

    init {
        todoRepository = TodoRepository()
        appBaseCache = AppBaseCache.getInstance()
    }

    private val projectTodoFunctions: List<ITodoFunction>
        get() {
            // Resolved on every access; a missing provider yields an empty list.
            val provider: IProjectTodoProvider? = ARouter.getInstance().build("/project/todo/function").navigation() as IProjectTodoProvider?
            return provider?.getTodoFunctions() ?: emptyList()
        }

    fun getAllTodos(): Observable<List<VoTodo>> {
        val todoFunctions = projectTodoFunctions

        return if (todoFunctions.isEmpty()) {
            Observable.just(emptyList())
        } else getTodosByTypes(todoFunctions)

    }

    private fun getTodosByTypes(list: List<ITodoFunction>): Observable<List<VoTodo>> {
        val projectId = appBaseCache.belongtoId
        val userId = appBaseCache.userId

        // concatMap subscribes to one function's request at a time, so per-function lists arrive
        // in input order before toList gathers them into one list of lists.
        return Observable.from(list)
                .concatMap { iTodoFunction ->
                    val observable = todoRepository.getTodos(projectId, userId, iTodoFunction.getCategory(), iTodoFunction.getType())
                    observable.map {
                        // A null repository result maps to an empty list for that function.
                        if (it == null) emptyList<VoTodo>()
                        else TodoEntityMapper.toVos(it, iTodoFunction.getName(), iTodoFunction.getTodoIcon(), iTodoFunction.getNavigationKey(), iTodoFunction.getNavigationPath(), iTodoFunction.getNavigationCategoryKey())
                    }
                }
                .toList()
                .map { voTodoList ->
                    val voTodos = ArrayList<VoTodo>()
                    voTodoList.forEach {
                        voTodos.addAll(it)
                    }

                    // oldest first
                    voTodos.sortWith(Comparator { o1, o2 -> YZDateUtils.parseGMT(o1.date).time.compareTo(YZDateUtils.parseGMT(o2.date).time) })

                    voTodos
                }
    }
}
