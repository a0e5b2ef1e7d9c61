/*
 * Fetches an organization's members, positions and structures from the network, and asks the
 * server whether the cached current user belongs to a project. Each call gets OrganizationApi from
 * the shared YZNetServer instance and returns an Rx Observable. The list calls unwrap the response
 * body and convert it to view objects through OrganizationEntityMapper. The membership check
 * builds a JSON body and reads the result from an untyped map.
 */
package net.pelsator.module.user.user.model.user.remote

import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.RequestBodyUtils
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.user.user.model.api.OrganizationApi
import net.pelsator.module.user.user.model.entity.VoMember
import net.pelsator.module.user.user.model.entity.VoPosition
import net.pelsator.module.user.user.model.entity.VoStructure
import net.pelsator.module.user.user.model.mapper.OrganizationEntityMapper
import net.pelsator.module.user.user.model.user.OrganizationDataSource
import org.json.JSONObject
import rx.Observable

class OrganizationRemoteDataRepository : OrganizationDataSource {

    private val netServer = YZNetServer.getInstance()

    fun getMembers(belongToId: String): Observable<List<VoMember>> {
        return netServer.get(OrganizationApi::class.java).getMembers(belongToId)
                .map { it.body() }
                .map { OrganizationEntityMapper.toVoMembers(it) }
    }

    fun getPositions(belongToId: String): Observable<List<VoPosition>> {
        return netServer.get(OrganizationApi::class.java).getPositions(belongToId)
                .map { it.body() }
                .map { OrganizationEntityMapper.toVoPositions(it) }
    }

    fun getStructures(belongToId: String): Observable<List<VoStructure>> {
        return netServer.get(OrganizationApi::class.java).getStructures(belongToId)
                .map { it.body() }
                .map { OrganizationEntityMapper.toVoStructures(it) }
    }

    fun checkUserInProject(hostId: String, type: Int): Observable<Boolean> {
        val map = JSONObject()
        map.put("hostId", hostId)
        map.put("type", type)
        // The user id is read from AppBaseCache each time this method is called, not when the
        // repository is built.
        map.put("userId", AppBaseCache.getInstance().userId)
        return netServer.get(OrganizationApi::class.java).checkMemberInProject(RequestBodyUtils.toRequestBody(map.toString()))
                .map {
                    // Gson stores JSON numbers in LinkedTreeMap as Double, so the code is compared
                    // with 0.0. For example {"code":0} gives false, {"code":1} gives true, and a
                    // body with no "code" key gives true.
                    val body = (it.body() as LinkedTreeMap<String, Any>)
                    if (body.containsKey("code")) {
                        body["code"] != 0.0
                    } else {
                        true
                    }
                }
                .onErrorResumeNext { Observable.just(true) }
    }
}
