/*
 * Wraps the ModelApi endpoints from the YZNetServer instance as RxJava Observables, one method per
 * operation on model versions, models and model sets. Read methods unwrap the response body and,
 * for history and model sets, turn it into view objects through mappers. Write methods discard
 * whatever the server returns and emit ResultEnum.SUCCESS for each emitted item, so a failed
 * request reaches subscribers only as an Observable error.
 */
package net.pelsator.module.model.data.datasource.model.source

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.model.NetModel
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.model.data.api.ModelApi
import net.pelsator.module.model.data.datasource.model.ModelsDataSource
import net.pelsator.module.model.data.mapper.ModelMapper
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable

class ModelRemoteDataSource : ModelsDataSource {
    private val netSever: YZNetServer

    /**
     * Assigned once at construction; each method asks it for the ModelApi again on every call.
     */
    init {
        netSever = YZNetServer.getInstance()
    }

    fun deleteModelVersion(modelVersionId: String): Observable<ResultEnum> {
        // The response is never inspected: any emitted item becomes SUCCESS.
        return netSever.get(ModelApi::class.java).deleteModelHistory(modelVersionId).map { resultEnum -> ResultEnum.SUCCESS }
    }

    fun getModelHistory(modelId: String): Observable<List<VoModel>> {
        return netSever.get(ModelApi::class.java).getModelHistory(modelId).map { response -> response.body() }.map { models -> ModelMapper.ModelHistoryToModels(models) }
    }

    fun deleteModel(modelId: String): Observable<ResultEnum> {
        return netSever.get(ModelApi::class.java).deleteModel(modelId).map { resultEnum -> ResultEnum.SUCCESS }
    }

    fun createModelSet(name: String, modelIds: List<String>): Observable<ResultEnum> {
        val json = JSONObject()
        json.put("name", name)
        json.put("modelIds", JSONArray(modelIds))
        // The project comes from the cached belongtoId, not from a parameter, so the set is
        // created under whatever project the cache holds at call time.
        json.put("projectId", AppBaseCache.getInstance().belongtoId)
        val body = RequestBodyUtils.toRequestBody(json.toString())
        return netSever.get(ModelApi::class.java).postModelSet(body).map { result -> ResultEnum.SUCCESS }
    }

    fun deleteModelSet(modelSetId: String): Observable<ResultEnum> {
        return netSever.get(ModelApi::class.java).deleteModelSet(modelSetId).map { resultEnum -> ResultEnum.SUCCESS }
    }

    fun getProjectModelSets(projectId: String): Observable<List<VoModelSet>> {
        // The raw response body is unwrapped first, then converted to VoModelSet view objects.
        return netSever.get(ModelApi::class.java).getProjectModelSets(projectId).map { response -> response.body() }.map { BaseEntityMapper.toVoModelSets(it) }
    }

    fun getModelsByProjectIdVisible(projectId: String): Observable<List<NetModel>> {
        // This differs from getModelsByProjectIdAll only in the endpoint called; both pass the
        // same empty second argument.
        return netSever.get(ModelApi::class.java).getProjectModels(projectId, "").map { response -> response.body() }
    }

    fun getModelsByProjectIdAll(projectId: String): Observable<List<NetModel>> {
        return netSever.get(ModelApi::class.java).getProjectModelsWithAll(projectId, "").map { response -> response.body() }
    }
}
