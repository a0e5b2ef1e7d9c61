/*
 * Builds JSON filter strings and request bodies for entity and extended-property lookups and sends
 * them through the EntityApi taken from the shared netServer. Each Retrofit Response is unwrapped
 * to its body inside an RxJava map. Filters use operator keys such as $in, $regex and $or and are
 * passed as strings via toString. Blank ids short-circuit to a constant Observable with no network
 * call. The compare methods hand bodies on to EntityMapper, and two methods read the project id
 * from AppBaseCache rather than from arguments.
 */
package net.pelsator.module.model.data.datasource.entity

import android.text.TextUtils

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.component.model.entity.VoEntityContrast
import net.pelsator.module.model.data.api.EntityApi
import net.pelsator.module.model.data.entity.NetEntity
import net.pelsator.module.model.data.entity.NetExtendProperty
import net.pelsator.module.model.data.entity.VoEntitSetting
import net.pelsator.module.model.data.entity.VoEntityCompare
import net.pelsator.module.model.data.entity.VoPropertyParameter
import net.pelsator.module.model.data.mapper.EntityMapper

import org.json.JSONArray
import org.json.JSONObject

import rx.Observable

public class EntityRemoteRepository : EntityDataSource {

    private val netServer = YZNetServer.getInstance()


    /**
     * Builds an $or filter over category, key and value. With isRegex each clause uses {$regex:
     * key, $options: "i"}, a case-insensitive match; otherwise it is an exact match. For key
     * "wall" and isRegex false the string is
     * {"$or":[{"properties.category":"wall"},{"properties.key":"wall"},{"properties.value":"wall"}]}.
     * An empty key still sends $or, with an empty array.
     */
    public fun queryExtendProperties(projectId: String, key: String, isRegex: Boolean): Observable<List<NetExtendProperty>> {
        val params = JSONObject()
        val orParam = JSONArray()
        val regexCondition = JSONObject()
        val category = JSONObject()
        val keyParam = JSONObject()
        val value = JSONObject()
        if (!TextUtils.isEmpty(key)) {
            if (isRegex) {
                // One condition object is shared by all three clauses, so any change to it affects
                // each of them.
                regexCondition.put("\$regex", key)
                regexCondition.put("\$options", "i")
                keyParam.put("properties.key", regexCondition)
                category.put("properties.category", regexCondition)
                value.put("properties.value", regexCondition)
            } else {
                category.put("properties.category", key)
                keyParam.put("properties.key", key)
                value.put("properties.value", key)
            }
            orParam.put(category)
            orParam.put(keyParam)
            orParam.put(value)
        }
        params.put("\$or", orParam)
        return netServer[EntityApi::class.java]
                .getProjectsExtendProperties(projectId, params.toString())
                .map { it.body() }
    }

    /** 获取模型管理的实体*/
    public fun getEntitiesByEntityIds(projectId: String, rIds: List<String>): Observable<List<NetEntity>> {
        val params = JSONObject()
        val values = JSONObject()
        // For rIds ["a","b"] the filter becomes {"_id":{"$in":["a","b"]}}, and an empty list gives
        // an empty $in array.
        values.put("\$in", JSONArray(rIds))
        params.put("_id", values)
        return netServer[EntityApi::class.java]
                .getProjectEntities(projectId, params.toString())
                .map { it.body() }
    }

    /**查询实体*/
    public fun getEntitiesByEntityId(rId: String): Observable<NetEntity> {
        // An empty id emits a single null item without a request, so subscribers must handle a
        // null NetEntity.
        return if (TextUtils.isEmpty(rId)) {
            Observable.just<NetEntity>(null)
        } else {
            netServer[EntityApi::class.java]
                    .getProjectEntity(rId)
                    .map { it.body() }
        }
    }

    public fun getEntityProperties(entityId: String): Observable<NetEntity> {
        // Same short-circuit as getEntitiesByEntityId, but the blank check is YZTextUtils.isNull.
        return if (YZTextUtils.isNull(entityId)) {
            Observable.just<NetEntity>(null)
        } else {
            netServer[EntityApi::class.java].getEntityProperties(entityId)
                    .map { it.body() }
        }

    }

    /**获取模型实体*/
    public fun getEntitiesByUUids(projectId: String, uuids: List<String>, modelIds: List<String>): Observable<List<NetEntity>> {
        val params = JSONObject()
        val values = JSONObject()
        values.put("\$in", JSONArray(uuids))
        params.put("uuid", values)
        //加了模型限定
        val inModelId = JSONObject()
        inModelId.put("\$in", JSONArray(modelIds))
        // Both constraints sit in one filter object, e.g.
        // {"uuid":{"$in":[...]},"modelId":{"$in":[...]}}.
        params.put("modelId", inModelId)
        return netServer[EntityApi::class.java]
                .getProjectEntities(projectId, params.toString())
                .map { it.body() }
    }

    /**新增某个实体的扩展属性*/
    public fun addExtendProperties(uuid: String, properties: List<VoPropertyParameter>): Observable<ResultEnum> {
        // A missing uuid or an empty property list returns FAILD at once, with no request sent.
        if (TextUtils.isEmpty(uuid) || properties.isEmpty()) {
            return Observable.just<ResultEnum>(ResultEnum.FAILD)
        }
        val params = JSONObject()
        val propertiesArray = JSONArray()
        properties.forEach {
            val propertiesJson = JSONObject()
            propertiesJson.put("category", it.category)
            propertiesJson.put("key", it.key)
            propertiesJson.put("value", it.value)
            propertiesArray.put(propertiesJson)
        }
        params.put("properties", propertiesArray)
        params.put("uuid", uuid)
        val baseCache = AppBaseCache.getInstance()
        // The project id comes from the cache, not from a parameter, so the cache must be filled
        // before this call.
        params.put("projectId", baseCache.getBelongtoId())
        // Any response maps to SUCCESS, whatever its status or body. Only a stream error reaches
        // subscribers as a failure.
        return netServer[EntityApi::class.java]
                .postExtendProperties(RequestBodyUtils.toRequestBody(params.toString()))
                .map { ResultEnum.SUCCESS }
    }

    /** 获取扩展属性*/
    public fun getProjectsExtendProperties(projectId: String, uuids: List<String>): Observable<List<NetExtendProperty>> {
        val params = JSONObject()
        val values = JSONObject()
        // Same $in form as getEntitiesByUUids, on uuid alone, sent to the endpoint
        // queryExtendProperties uses.
        values.put("\$in", JSONArray(uuids))
        params.put("uuid", values)
        return netServer[EntityApi::class.java]
                .getProjectsExtendProperties(projectId, params.toString())
                .map { it.body() }
    }

    public fun getEntitiesCompare(modelId: String, pageIndex: Int, pageSize: Int): Observable<List<VoEntityCompare>> {
        // Paging values pass straight through. EntityMapper.toVoEntitiesCompare then gets the
        // body, which is null if the response was unsuccessful.
        return netServer[EntityApi::class.java].getEntityCompare(modelId, pageIndex, pageSize)
                .map { it.body() }
                .map { EntityMapper.toVoEntitiesCompare(it) }
    }

    public fun getEntityCompare(modelId: String, uuid: String, pageIndex: Int, pageSize: Int): Observable<VoEntityContrast> {
        // Same two-step map as getEntitiesCompare, narrowed by uuid and converted with
        // toVoEntityContrast.
        return netServer[EntityApi::class.java].getEntityContrast(modelId, uuid, pageIndex, pageSize)
                .map { it.body() }
                .map { EntityMapper.toVoEntityContrast(it) }
    }

    public fun getEntitySetting(): Observable<List<VoEntitSetting>> {
        // Scoped to whatever belongto id the cache currently holds.
        return netServer[EntityApi::class.java].getEntitySetting(AppBaseCache.getInstance().getBelongtoId())
                .map { it.body() }
    }
}
