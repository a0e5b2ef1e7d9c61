/*
 * Retrofit endpoints that list a project's selection sets and set groups, filtered by a where
 * query, and that fetch the entities of one selection set.
 */
package net.pelsator.module.model.data.api

import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.NetSelectionSet
import net.pelsator.module.model.data.entity.NetSelectionSetGroup
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * These Observables emit the parsed body directly rather than a Response. A non-2xx reply
 * therefore reaches subscribers as an onError HttpException instead of as a value.
 */
interface SelectionSetApi {

    /**
     * 获取所有的选取集
     */
    @GET("/api/v1/model-service/projects/{projectId}/selection_sets")
    fun getProjectSellectionSets(@Path("projectId") projectId:String, @Query("where") where:String): Observable<List<NetSelectionSet>>
    /**
     * 获取所有的选取集组
     */
    @GET("/api/v1/model-service/projects/{projectId}/selection_set_groups")
    fun getProjectSellectionSetsGroup(@Path("projectId") projectId:String, @Query("where") where:String): Observable<List<NetSelectionSetGroup>>

    /**
     * 根据选取集id获取选取集信息
     */
    @GET("/api/v1/model-service/selection_sets/{selectionSetId}/entities")
    fun getSelectionSetInfo(@Path("selectionSetId")selectionSetId:String): Observable<List<NetEntity>>

}
