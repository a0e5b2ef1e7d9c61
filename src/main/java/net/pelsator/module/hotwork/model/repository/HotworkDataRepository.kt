/*
 * Exposes the hotwork HTTP endpoints as Rx observables of Retrofit responses, for reading,
 * creating, updating, settling, completing and deleting hotwork entries and for reading their
 * records. Each method asks the shared client for the HotworkApi service and forwards its
 * arguments. Object and map payloads are first serialized to JSON and wrapped as request bodies.
 * Responses pass through unchanged, so callers check status codes and handle errors.
 */
package net.pelsator.module.hotwork.model.repository

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.entity.hotwork.NetRecord
import net.pelsator.module.baseService.entity.hotwork.VoHotworkCreate
import net.pelsator.module.hotwork.model.api.HotworkApi

import org.json.JSONArray

import retrofit2.Response

import rx.Observable

class HotworkDataRepository {
    /**
     * A single client instance is shared; the service proxy is requested from it on every call
     * rather than kept in a field.
     */
    private val client = YZNetServer.getInstance()

    fun getHotwork(id: String): Observable<Response<NetHotwork>> = client.get(HotworkApi::class.java).getHotwork(id).map { it }

    fun deleteHotwork(id: String): Observable<Response<Any>> = client.get(HotworkApi::class.java).deleteHotwork(id).map { it }

    fun settleHotwork(id: String): Observable<Response<Any>> = client.get(HotworkApi::class.java).settleHotwork(id).map { it }

    fun getHotworks(projectId: String, type: String, where: String, delay: String): Observable<Response<List<NetHotwork>>>
            = client.get(HotworkApi::class.java).getProjectHotworks(projectId, type, where, delay).map { it }

    /**
     * Scopes the query to the cached belongtoId, not to a caller-supplied project, and sends the
     * ids as a JSON array string, e.g. ["a","b"].
     */
    fun getHotworks(modelIds: List<String>): Observable<Response<List<NetHotwork>>>
            = client.get(HotworkApi::class.java).getProjectHotworks(AppBaseCache.getInstance().belongtoId, JSONArray(modelIds).toString()).map { it }

    fun createHotwork(voHotworkCreate: VoHotworkCreate): Observable<Response<Any>>
            = client.get(HotworkApi::class.java).createHotwork(RequestBodyUtils.toRequestBody(JsonSerializer.getInstance().serialize(voHotworkCreate))).map { it }

    /**
     * The map is serialized as it stands, so its keys become the field names of the JSON body.
     */
    fun updateHotwork(id: String, map: Map<String, Any>): Observable<Response<Any>>
            = client.get(HotworkApi::class.java).updateHotwork(id, RequestBodyUtils.toRequestBody(JsonSerializer.getInstance().serialize(map))).map { it }

    fun completeHotwork(id: String): Observable<Response<Any>> = client.get(HotworkApi::class.java).completeHotwork(id).map { it }

    fun getRecords(id: String): Observable<Response<List<NetRecord>>> = client.get(HotworkApi::class.java).getRecords(id).map { it }
}
