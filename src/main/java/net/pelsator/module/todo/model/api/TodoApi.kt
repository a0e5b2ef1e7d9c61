package net.pelsator.module.todo.model.api

import net.pelsator.module.todo.model.entity.NetTodo
import net.pelsator.module.todo.model.entity.NetTodoCount
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import rx.Observable

interface TodoApi {

    @GET("/api/v1/base-service/todos?order=-date")
    @Headers("Content-Type: application/json")
    fun getTodos(@Query("where") condition: String): Observable<Response<List<NetTodo>>>

    /**
     * Same path with only_count=true, but the body is parsed as a NetTodoCount.
     */
    @GET("/api/v1/base-service/todos?only_count=true")
    @Headers("Content-Type: application/json")
    fun getTodosCount(@Query("where") condition: String): Observable<Response<NetTodoCount>>

}
