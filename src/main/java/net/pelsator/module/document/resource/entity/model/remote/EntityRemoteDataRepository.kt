/*
 * Loads the documents linked to an entity over the network through EntityApi from the shared
 * YZNetServer. It takes each response body and converts it with BaseEntityMapper into
 * VoDocumentAssociate items.
 */
package net.pelsator.module.document.resource.entity.model.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.document.resource.entity.EntityDataSource
import net.pelsator.module.document.resource.entity.api.EntityApi

import rx.Observable

class EntityRemoteDataRepository: EntityDataSource {
    private val netServer = YZNetServer.getInstance()

    override fun getEntityDocuments(uuid: String): Observable<List<VoDocumentAssociate>> {
        val api = netServer.get(EntityApi::class.java)
        // belongtoId is read from the cache for the request. It is read again inside the mapping
        // lambda, so the mapper gets the value cached when the response arrives.
        return api.getEntityDocument(AppBaseCache.getInstance().belongtoId, uuid)
                .map { it.body() }.map { BaseEntityMapper.toVoDocumentAssociate(AppBaseCache.getInstance().belongtoId, it)}
    }
}
