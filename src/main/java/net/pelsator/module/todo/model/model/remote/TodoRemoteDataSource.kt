package net.pelsator.module.todo.model.model.remote

import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.todo.model.api.TodoApi
import net.pelsator.module.todo.model.entity.NetTodo
import net.pelsator.module.todo.model.entity.NetTodoCount
import net.pelsator.module.todo.model.model.TodoDataSoure

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

class TodoRemoteDataSource: TodoDataSoure {
    private val netServer: YZNetServer = YZNetServer.getInstance()

    fun getTodos(projectId: String, userId: String, category: String, types: List<String>): Observable<List<NetTodo>?>{
        val json = JSONObject()
        json.put("visible", true)
        json.put("projectId", projectId)
        json.put("to", userId)

        val jsonT = JSONObject()
        // The $ is escaped so that Kotlin writes a literal $in key instead of a string template;
        // for example, types [a, b] gives {"$in":["a","b"]}.
        jsonT.put("\$in", JSONArray(types))
        json.put("type", jsonT)

        if (!YZTextUtils.isNull(category)) {
            json.put("category", category)
        }

        val body = json.toString()


        // The mapped body is typed nullable, so subscribers must handle a null result.
        return netServer.get(TodoApi::class.java).getTodos(body).map {
                t -> t.body()
        }
    }

    fun getTodosCount(projectId: String, userId: String, category: String, types: List<String>): Observable<NetTodoCount?>{
        val json = JSONObject()
        json.put("visible", true)
        json.put("projectId", projectId)
        json.put("to", userId)

        val jsonT = JSONObject()
        jsonT.put("\$in", JSONArray(types))
        json.put("type", jsonT)

        if (!YZTextUtils.isNull(category)) {
            json.put("category", category)
        }
        val body = json.toString()
        return netServer.get(TodoApi::class.java).getTodosCount(body).map {t->t.body() }
    }
}
