/*
 * Wraps the remote entity repository it creates itself, fetching an entity's documents by uuid.
 */
package net.pelsator.module.document.resource.entity

import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.document.resource.entity.retmote.EntityRemoteDataRepository
import rx.Observable

class EntityDataRepository : EntityDataSource {

    private val remoteDataRepository = EntityRemoteDataRepository()

    open fun getEntityDocuments(uuid: String) : Observable<List<VoDocument>>{
        // Any failure upstream, network or mapping, reaches subscribers as an empty list rather
        // than an error.
        return remoteDataRepository.getEntityDocuments(uuid).onErrorReturn { listOf() }
    }
}
