/*
 * Exposes announcement data as Rx observables built on AnnouncementRepository. Each call adds the
 * current belongtoId and userId from AppBaseCache. Network results are turned into VoAnnces
 * through AnncesMapper, together with the optional user provider. List getters and fuzzy queries
 * map whole lists, and single-item calls map one entity. Create, delete and read calls return the
 * repository's ResultEnum unchanged. Each getter builds a new Observable on every access, so the
 * cached ids are read at that moment.
 */
package net.pelsator.module.announcement.model.manager

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.router.provider.IUserProvider
import net.pelsator.module.announcement.model.announcement.AnnouncementRepository
import net.pelsator.module.announcement.model.entity.VoAnnces
import net.pelsator.module.announcement.model.mapper.AnncesMapper
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.BaseRepository

import rx.Observable

class AnncesManager {
    private val repository: AnnouncementRepository
    private val cacheRepository: CacheRepository
    private val appBaseCache: AppBaseCache
    private val baseRepository: BaseRepository

    private val KEY_MEMBER_LIST = "KEY_MEMBER_LIST"
    /**
     * Looked up once in init through the router path, declared nullable, and passed as is to every
     * mapper call.
     */
    private var userProvider: IUserProvider? = null

    init {
        repository = AnnouncementRepository()
        cacheRepository = CacheRepository.getInstance()
        appBaseCache = AppBaseCache.getInstance()
        baseRepository = BaseRepository()
        userProvider = ARouter.getInstance().build("/user/provider").navigation() as IUserProvider?
    }

    /**
     * Announcements received by the current user; anncesUnreadReceived filters this same source.
     */
    val annces: Observable<List<VoAnnces>>
        get() = repository.getAnnouncements(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId)
                .map { netAnnceses -> AnncesMapper.toVos(netAnnceses, userProvider) }

    /**
     * Announcements created by the current user, passing the fixed arguments 10 and 0 on to the
     * repository.
     */
    val anncesSent: Observable<List<VoAnnces>>
        get() = repository.getAnnouncementsByCreateBy(AppBaseCache.getInstance().belongtoId, AppBaseCache.getInstance().userId,
                10, 0)
                .map { netAnnceses -> AnncesMapper.toVos(netAnnceses, userProvider) }

    /**
     * Keeps only items whose isUnRead is true; for example, three received with one already read
     * yields two.
     */
    val anncesUnreadReceived: Observable<List<VoAnnces>>
        get() = annces.map { list ->
            val unreadList = list.toMutableList()
            val iterator = unreadList.iterator()
            while (iterator.hasNext()) {
                if (!iterator.next().isUnRead) {
                    iterator.remove()
                }
            }
            unreadList
        }

    /**
     * Same shape as anncesSent, but queries by recipient through getAnnouncementsBytos.
     */
    val anncesAllReceived: Observable<List<VoAnnces>>
        get() = repository.getAnnouncementsBytos(AppBaseCache.getInstance().belongtoId,
                AppBaseCache.getInstance().userId, 10, 0)
                .map { netAnnceses -> AnncesMapper.toVos(netAnnceses, userProvider) }


    fun getAnnce(id: String): Observable<VoAnnces> {
        return repository.getAnnouncement(id)
                .map { netAnnces -> AnncesMapper.toVo(netAnnces, userProvider) }
    }

    /**
     * update the top status.
     * @param id annc's id
     * *
     * @param stick true if top,false if cancel the top
     * *
     * @return vo
     */
    fun updateStickStatus(id: String, stick: Boolean): Observable<VoAnnces> {
        return repository.updateStickStatus(id, stick)
                .map { netAnnces -> AnncesMapper.toVo(netAnnces, userProvider) }
    }


    fun createAnnce(title: String, content: String, attachs: List<String>,
                    structureIds: List<String>): Observable<ResultEnum> {
        // Only belongtoId comes from the cache here; userId is not passed, and the ResultEnum is
        // returned unmapped.
        return repository.createAnnouncement(AppBaseCache.getInstance().belongtoId, title, content, attachs,
                structureIds)
    }


    fun deleteAnnce(id: String): Observable<ResultEnum> {
        return repository.deleteAnnouncement(id)
    }


    fun updateAnnce(id: String): Observable<ResultEnum> {
        // Forwards the id to readAnnouncement and returns its ResultEnum as is.
        return repository.readAnnouncement(id)
    }

    /**
     * 发出的通知
     */
    fun fuzzySentAnnces(query: String?): Observable<List<VoAnnces>> {
        // query may be null and is passed through unchanged; results are mapped as in annces.
        return repository.fuzzyQueryProjectAnnouncementsByFrom(AppBaseCache.getInstance().belongtoId,
                AppBaseCache.getInstance().userId, query)
                .map { netAnnceses -> AnncesMapper.toVos(netAnnceses, userProvider) }
    }

    /**
     * 全部的通知
     */
    fun fuzzyAllReceived(query: String?): Observable<List<VoAnnces>> {
        return repository.fuzzyQueryProjectAnnouncementsByTo(AppBaseCache.getInstance().belongtoId,
                AppBaseCache.getInstance().userId, query)
                .map { netAnnceses -> AnncesMapper.toVos(netAnnceses, userProvider) }
    }

}
