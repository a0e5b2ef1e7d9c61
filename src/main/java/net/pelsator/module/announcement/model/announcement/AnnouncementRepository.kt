/*
 * Gives announcement lookups and actions one entry point by passing each call on, with its
 * arguments unchanged, to a remote data source the repository creates itself. Each method returns
 * the remote source's Observable as it is, so threading and error handling are left to the caller
 * and the remote layer. The repository keeps no cache and no state besides that one remote
 * instance.
 */
package net.pelsator.module.announcement.model.announcement

import net.pelsator.module.announcement.model.announcement.source.remote.AnnouncementRemoteDataSource
import net.pelsator.module.announcement.model.entity.NetAnnces
import net.pelsator.module.baseService.entity.result.ResultEnum
import rx.Observable

class AnnouncementRepository : AnnouncementDataSource {

    /**
     * Each repository builds its own remote source, so two repositories do not share one.
     */
    private val remote = AnnouncementRemoteDataSource()

    /**
     * 模糊查询收件人
     */
    fun fuzzyQueryProjectAnnouncementsByTo(projectId: String, toId: String, keyword: String?): Observable<List<NetAnnces>> {
        // keyword may be null and is passed on as is; how a null keyword is treated is up to the
        // remote source.
        return remote.fuzzyQueryProjectAnnouncementsByTo(projectId, toId, keyword)
    }

    /**
     * 模糊查询发件人
     */
    fun fuzzyQueryProjectAnnouncementsByFrom(projectId: String, createById: String, keyword: String?): Observable<List<NetAnnces>> {
        return remote.fuzzyQueryProjectAnnouncementsByFrom(projectId, createById, keyword)
    }

    /**
     * 根据created by 查找公告
     */
    fun getAnnouncementsByCreateBy(projectId: String, userId: String, skip: Int, limit: Int): Observable<List<NetAnnces>> {
        // skip and limit are not checked here, so paging is the caller's job; for example, skip 20
        // with limit 10 asks for the third page of ten.
        return remote.getAnnouncementsByCreateBy(projectId, userId, skip, limit)
    }

    /**
     * 根据to 查找公告
     */
    fun getAnnouncementsBytos(projectId: String, userId: String, skip: Int, limit: Int): Observable<List<NetAnnces>> {
        return remote.getAnnouncementsBytos(projectId, userId, skip, limit)
    }

    fun getAnnouncements(projectId: String, userId: String): Observable<List<NetAnnces>> {
        // Unlike the two paged lookups above, this one takes no skip or limit.
        return remote.getAnnouncements(projectId, userId)
    }

    /**
     * 已读公告
     */
    fun readAnnouncement(id: String): Observable<ResultEnum> {
        return remote.readAnnouncement(id)
    }

    /**
     * 删除公告
     */
    fun deleteAnnouncement(id: String): Observable<ResultEnum> {
        return remote.deleteAnnouncement(id)
    }

    /**
     * 创建公告
     */
    fun createAnnouncement(projectId: String, title: String, content: String, fileIds: List<String>?, structureIds: List<String>): Observable<ResultEnum> {
        // fileIds may be null, but structureIds may not.
        return remote.createAnnouncement(projectId, title, content, fileIds, structureIds)
    }

    /**
     * 公告详情
     */
    fun getAnnouncement(id: String): Observable<NetAnnces> {
        return remote.getAnnouncement(id)
    }

    /**
     * 置顶公告
     */
    fun updateStickStatus(id: String, status: Boolean): Observable<NetAnnces> {
        // Returns a NetAnnces rather than a ResultEnum, in the same type the remote source gives
        // back.
        return remote.updateStickStatus(id, status)
    }
}
