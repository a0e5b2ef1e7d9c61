/*
 * Builds hot-work requests on top of two repositories and returns each result as an Observable of
 * the unwrapped response body. The filtered query turns level and finish-date bounds into a JSON
 * where string, scoped by the cached belongto id. Media uploads skip the network when nothing is
 * local, and otherwise read either video or picture results depending on the list. The remaining
 * methods pass ids or data straight to the data repository.
 */
package net.pelsator.module.hotwork.model.manager

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.hotwork.NetHotwork
import net.pelsator.module.baseService.entity.hotwork.NetRecord
import net.pelsator.module.baseService.entity.hotwork.VoHotworkCreate
import net.pelsator.module.baseService.entity.hotwork.VoHotworkScreen
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.hotwork.model.repository.HotworkDataRepository
import org.json.JSONObject
import rx.Observable

class HotworkManager {
    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    private val dataRepository: HotworkDataRepository = HotworkDataRepository()
    private val baseRepository: BaseRepository = BaseRepository()

    /**
     * 按等级和完成日期范围筛选动火作业
     */
    fun getHotworks(type: String, vo: VoHotworkScreen): Observable<List<NetHotwork>> {
        // Read from the cache on every call, so the query uses whatever id is cached when the
        // Observable is built.
        val belongtoId = appBaseCache.belongtoId
        val whereObj = JSONObject()
        // A level of 0 means no level filter, so the key is left out.
        if (vo.level != 0)
            whereObj.put("level", vo.level)
        // With both from and to, finishDate gets $gte and $lte. With only to, the else branch adds
        // just $lte. With neither, finishDate is omitted, and with level 0 as well the where
        // string is "{}".
        if (!YZTextUtils.isNull(vo.from)) {
            val finishDate = JSONObject()
            finishDate.put("\$gte", vo.from)
            if (!YZTextUtils.isNull(vo.to))
                finishDate.put("\$lte", vo.to)
            whereObj.put("finishDate", finishDate)
        } else if (!YZTextUtils.isNull(vo.to)) {
            val finishDate = JSONObject()
            finishDate.put("\$lte", vo.to)
            whereObj.put("finishDate", finishDate)
        }
        val where = whereObj.toString()
        // The delay flag goes to the repository as its own argument, not inside the where JSON.
        return dataRepository.getHotworks(belongtoId, type, where, vo.delay).map { it.body() }
    }

    /**
     * 按构件 id 查询动火作业
     */
    fun getHotworks(modelIds: List<String>): Observable<List<NetHotwork>> {
        // This overload filters only by model ids, with no belongto id or where string.
        return dataRepository.getHotworks(modelIds).map { it.body() }
    }

    fun createHotwork(voHotworkCreate: VoHotworkCreate): Observable<Any> {
        return dataRepository.createHotwork(voHotworkCreate).map { it.body() }
    }

    /**
     * The map's entries are sent as given; this method neither checks nor adds any fields.
     */
    fun updateHotwork(hotworkId: String, map: Map<String, Any>): Observable<Any> {
        return dataRepository.updateHotwork(hotworkId, map).map { it.body() }
    }

    /**
     * 上传文件
     */
    fun uploadImages(list: List<VoMedia>?): Observable<List<NetMedia>> {
        // An empty or null list emits a single null rather than an empty list, so subscribers must
        // accept null.
        if (list == null || list.isEmpty())
            return Observable.just(null)
        // A list with no local item is converted without uploading; local items among uploaded
        // ones are uploaded with the rest.
        if (list.none { it.isLocal })
            return Observable.just(BaseEntityMapper.toNetMedias(list))
        // 只有一个视频时，按视频路径上传
        if (list.size == 1 && list[0].type == "video") {
            return baseRepository.postMedias(null, arrayListOf(list[0].path), null)
                    .flatMap { info -> if (info != null) Observable.just(info.videos) else Observable.just(null) }
        }
        // Any list other than a single video is posted as media, and the result is taken from the
        // pictures field.
        return baseRepository.postMedias(list, null, null)
                .flatMap { info -> if (info != null) Observable.just(info.pictures) else Observable.just(null) }
    }

    fun getHotwork(hotworkId: String): Observable<NetHotwork> {
        return dataRepository.getHotwork(hotworkId).map { it.body() }
    }

    fun deleteHotwork(hotworkId: String): Observable<Any> {
        return dataRepository.deleteHotwork(hotworkId).map { it.body() }
    }

    fun settleHotwork(hotworkId: String): Observable<Any> {
        return dataRepository.settleHotwork(hotworkId).map { it.body() }
    }

    fun completeHotwork(hotworkId: String): Observable<Any> {
        return dataRepository.completeHotwork(hotworkId).map { it.body() }
    }

    /**
     * Records are fetched per hot-work id, and the body is emitted unchanged.
     */
    fun getRecords(hotworkId: String): Observable<List<NetRecord>> {
        return dataRepository.getRecords(hotworkId).map { it.body() }
    }
}
