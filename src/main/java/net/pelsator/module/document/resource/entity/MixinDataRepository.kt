/*
 * Passes mixin document reads and writes straight to a MixinRemoteDataRepository it creates
 * itself, adding no caching or error handling.
 */
package net.pelsator.module.document.resource.entity

import net.pelsator.module.baseService.entity.document.VoDocumentAssociate
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.document.resource.entity.model.remote.MixinRemoteDataRepository
import rx.Observable

class MixinDataRepository : MixinDataSource {

    private val mixinsRemoteDataRepository = MixinRemoteDataRepository()

    /**
     * Errors pass through unchanged, unlike the entity repository, which turns them into an empty
     * list.
     */
    open fun getMixinDocuments(mixinId:String) : Observable<List<VoDocumentAssociate>>
            = mixinsRemoteDataRepository.getMixinDocuments(mixinId)

    open fun putMixinDocuments(mixinId: String,selectIds: List<String>) : Observable<ResultEnum> = mixinsRemoteDataRepository.putMixinDocuments(mixinId,selectIds)

}
