/*
 * Fetches the documents attached to an entity, using the cached belongtoId as the projectId path
 * segment.
 */
package net.pelsator.module.document.resource.entity.retmote

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.document.resource.entity.EntityDataSource
import net.pelsator.module.document.resource.entity.api.EntityApi
import rx.Observable

class EntityRemoteDataRepository : EntityDataSource {

    private val netServer = YZNetServer.getInstance()

    /**
     * 获取实体文档
     * @param uuid
     */
     open fun getEntityDocuments(uuid: String): Observable<List<VoDocument>> {
        // belongtoId is read when this method is called, so later cache changes do not affect the
        // returned observable; the body is then converted by BaseEntityMapper.
        return netServer.get(EntityApi::class.java)
                .getEntityDocument(AppBaseCache.getInstance().belongtoId, uuid)
                .map { it.body() }
                .map { BaseEntityMapper.toVoDocuments(it)}
    }
}
