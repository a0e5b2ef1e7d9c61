/*
 * Exposes the moment operations to callers and forwards each one unchanged to a
 * MomentRemoteDataRepository, returning its Observable as is, so request building, empty-id checks
 * and failure fallbacks all happen in the remote class.
 */
package net.pelsator.module.moments.model.moment

import net.pelsator.module.baseService.entity.file.FileInfo
import net.pelsator.module.moments.model.api.MomentResultEnum
import net.pelsator.module.moments.model.entity.NetMoment
import net.pelsator.module.moments.model.moment.local.MomentLocalDataRepository
import net.pelsator.module.moments.model.moment.remote.MomentRemoteDataRepository
import rx.Observable

class MomentDataRepository: MomentDataSource{
    private val remoteRepository:MomentRemoteDataRepository

    private val loaclRepository:MomentLocalDataRepository

    /**
     * Both repositories are created once per MomentDataRepository instance, so each instance holds
     * its own remote and local repository.
     */
    init {
        remoteRepository = MomentRemoteDataRepository()
        loaclRepository = MomentLocalDataRepository()
    }

    /**
     * media_ids reaches the remote call as modelIds, where each id is sent as a model link rather
     * than as media; the actual media comes from fileInfo.
     */
    fun createMoment(project_id: String, content: String?, location: String?, media_ids: List<String>?, category: String, fileInfo: FileInfo?): Observable<MomentResultEnum> {
        return remoteRepository.createMoment(project_id, content, location, media_ids, category, fileInfo)

    }

    fun deleteMoment(momentId: String): Observable<MomentResultEnum> {
        return remoteRepository.deleteMoment(momentId)

    }

    /**
     * A momentId that is not null-like narrows the query to that single _id; otherwise it is sent
     * as an empty JSON filter.
     */
    fun getMoments(page: Int, limit: Int, momentId: String, type: String): Observable<List<NetMoment>> {
        return remoteRepository.getMoments(page, limit, momentId, type)

    }

    /**
     * An empty momentId makes the remote return an empty Observable that completes without
     * emitting, and the same holds for the like, fetch and comment-delete calls below.
     */
    fun updateMomentComment(momentId: String, to: String, content: String): Observable<NetMoment> {
        return remoteRepository.updateMomentComment(momentId, to, content)

    }

    fun updateMomentLike(momentId: String, isLike: Boolean): Observable<NetMoment> {
        return remoteRepository.updateMomentLike(momentId, isLike)

    }

    fun getMomentById(momentId: String): Observable<NetMoment> {
        return remoteRepository.getMomentById(momentId)

    }

    /**
     * Emits the HTTP status code when the delete succeeds and null when it does not.
     */
    fun deleteMomentComment(commentId: String): Observable<Int?> {
        return remoteRepository.deleteMomentComment(commentId)

    }




}
