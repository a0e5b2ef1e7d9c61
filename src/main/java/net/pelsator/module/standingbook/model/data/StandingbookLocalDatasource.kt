/*
 * Stores a user's selected standing-book fields as JSON in the per-user cache. The result comes
 * back as an Observable so it matches the repository's other methods.
 */
package net.pelsator.module.standingbook.model.data

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.lib.net.YZNetServer
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.standingbook.model.entity.VoSelectField
import rx.Observable

/**
 * Keeps wildcards out of the JVM signatures of the generic parameters.
 */
@JvmSuppressWildcards
class StandingbookLocalDatasource : StandingDataSource {

    private var cache: CacheRepository
    private var netServer: YZNetServer

    init {
        this.cache = CacheRepository.getInstance()
        this.netServer = YZNetServer.getInstance()
    }

    /**
     * The write happens on this call, before any subscription. A serialization or cache exception
     * is therefore thrown here rather than emitted, and the Observable only ever emits SUCCESS.
     * The key is the current user id plus the standing id, so a second save replaces the first.
     */
    fun saveFields(standingId: String, list: List<VoSelectField>): Observable<ResultEnum> {
        cache.setUserCacheValue(AppBaseCache.getInstance().userId, standingId, JsonSerializer.getInstance().serialize(list))
        return Observable.just(ResultEnum.SUCCESS)
    }
}
