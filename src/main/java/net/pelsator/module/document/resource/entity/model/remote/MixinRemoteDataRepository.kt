/*
 * Reaches MixinApi through the shared YZNetServer instance to read the documents linked to a mixin
 * and to replace that set with chosen ids.
 */
package net.pelsator.module.document.resource.entity.model.remote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.document.resource.entity.MixinDataSource
import net.pelsator.module.document.resource.mixin.api.MixinApi
import rx.Observable

class MixinRemoteDataRepository : MixinDataSource {
    private val netServer = YZNetServer.getInstance()

    /**
     * belongtoId is read from AppBaseCache only when the mapping step runs, after the response
     * arrives, so the cache must hold the right id by then.
     */
    open fun getMixinDocuments(mixinId: String): Observable<List<VoDocumentAssociate>> {
        return netServer.get(MixinApi::class.java)
                .getMixinDocuments(mixinId)
                .map { it.body() }
                .map { BaseEntityMapper.toVoDocumentAssociate(AppBaseCache.getInstance().belongtoId, it) }
    }

    open fun putMixinDocuments(mixinId: String, selectIds: List<String>): Observable<ResultEnum> {
        // The request body is a map with the single key documentIds holding selectIds as given; an
        // empty list is sent as is.
        val params = HashMap<String, List<String>>()
        params.put("documentIds", selectIds)
        return netServer.get(MixinApi::class.java)
                .putDocuments(mixinId, params)
                .map { if (it.isSuccessful) ResultEnum.SUCCESS else ResultEnum.FAILD }
    }

}
