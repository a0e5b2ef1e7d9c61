/*
 * A single entry point for standing-book data: it hands every call on to a remote data source,
 * except saving selected fields, which goes to the local cache. It adds no caching, merging or
 * threading of its own, so the Observables returned are exactly those of the source it called.
 * Callers choose the schedulers and subscribe.
 */
package net.pelsator.module.standingbook.model.data

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.standingbook.model.entity.StandingItem
import net.pelsator.module.standingbook.model.entity.StandingItemDetail
import net.pelsator.module.standingbook.model.entity.StandingOperationAuth
import net.pelsator.module.standingbook.model.entity.VoSelectField
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.model.entity.VoStandingRecord
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import rx.Observable

/**
 * The methods forward their arguments unchanged. Any mapping from network entities to Vo types
 * happens in the data sources, not here.
 */
class StandingbookRepository : StandingDataSource {

    private var remote: StandingbookRemoteDatasource
    private var local: StandingbookLocalDatasource

    /**
     * Each repository instance creates its own remote and local source, so two repositories share
     * no source objects.
     */
    init {
        this.remote = StandingbookRemoteDatasource()
        this.local = StandingbookLocalDatasource()
    }

    fun getStandingBook(standingId: String): Observable<VoStandingBook> {
        return remote.getStandingBook(standingId)
    }

    /**
     * The String result comes from the remote source, even though the underlying endpoint returns
     * a raw PDF body.
     */
    fun previewSheet(standingItemId: String): Observable<String> {
        return remote.previewSheet(standingItemId)
    }

    /**
     * The status value is forwarded as a plain Int, and the repository applies no range check.
     */
    fun updateStandingBook(standingId: String, status: Int): Observable<ResultEnum> {
        return remote.updateStandingBook(standingId, status)
    }

    fun deleteStandingBookItem(standingItemId: String): Observable<ResultEnum> {
        return remote.deleteStandingBookItem(standingItemId)
    }

    /**
     * The only local path. Its Observable emits SUCCESS only after the cache write has already
     * happened during this call.
     */
    fun saveFields(standingId: String, list: List<VoSelectField>): Observable<ResultEnum> {
        return local.saveFields(standingId, list)
    }

    fun getStandingItemRecord(standingItemId: String): Observable<List<VoStandingRecord>> {
        return remote.getStandingItemRecord(standingItemId)
    }

    /**
     * The category and custom data list reach the remote source unchanged, and an empty list is
     * not rejected here.
     */
    fun createStanding(standingId: String, category: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        return remote.createStanding(standingId, category, list)
    }

    /**
     * The id passed here is forwarded as the remote source's item id.
     */
    fun updateStandingItem(standingId: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        return remote.updateStandingItem(standingId, list)
    }

    /**
     * The id passed here is forwarded unchanged, and whatever the remote source emits, including a
     * possible null body, comes back as is.
     */
    fun getStandingbookOperateAuth(standingitemId: String): Observable<StandingOperationAuth> {
        return remote.getStandingbookOperateAuth(standingitemId)
    }

    fun getStandingbookFields(standingId: String): Observable<List<SheetField>> {
        return remote.getStandingbookFields(standingId)
    }

    /**
     * The where filter is nullable here, and null is passed through to the remote source
     * unchanged.
     */
    fun getStandingbooks(moduleId: String, where: String?): Observable<List<VoStandingBook>> {
        return remote.getStandingbooks(moduleId, where)
    }

    /**
     * A null screen is passed through as well, so the repository applies no default filter.
     */
    fun getStandingbookContents(standingId: String, screen: VoStandingScreen?): Observable<List<StandingItem>> {
        return remote.getStandingbookContents(standingId, screen)
    }

    fun getStandingbookDetail(standingitemId: String): Observable<StandingItemDetail> {
        return remote.getStandingbookDetail(standingitemId)
    }
}
