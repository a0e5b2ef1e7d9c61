/*
 * Wraps the standing-book repository in RxJava chains for reading, creating, updating and deleting
 * standing books and their items. Reads join several repository streams with Observable.zip, so a
 * result is emitted only once every source has emitted, and StandingMapper merges the pieces.
 * Writes that carry image fields first upload each image in turn through
 * BaseRepository.postMedias, write the returned picture JSON back into that field, and only then
 * send the whole list to the repository. Both repositories are created per manager; the cache
 * repository is a shared instance.
 */
package net.pelsator.module.standingbook.model

import com.google.gson.internal.LinkedTreeMap
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.standingbook.model.data.StandingbookRepository
import net.pelsator.module.standingbook.model.entity.StandingItem
import net.pelsator.module.standingbook.model.entity.VoSelectField
import net.pelsator.module.standingbook.model.entity.VoStandingBook
import net.pelsator.module.standingbook.model.entity.VoStandingRecord
import net.pelsator.module.standingbook.model.entity.VoStandingScreen
import rx.Observable

class StandingManager {
    val repository = StandingbookRepository()
    private val cacheRepository = CacheRepository.getInstance()
    val baseRepository= BaseRepository()

    /**
     * Passes an empty search string, whereas queryStandingbooks forwards whatever the caller
     * gives, including null.
     */
    fun getStandingbooks(moduleId: String): Observable<List<VoStandingBook>> {
        return repository.getStandingbooks(moduleId, "")
    }

    fun queryStandingbooks(moduleId: String, searchStr: String?): Observable<List<VoStandingBook>> {
        return repository.getStandingbooks(moduleId, searchStr)
    }

    /**
     * Zips the template, the screened contents and the current user's cached field selection for
     * this standingId. The mapper then builds the items from all three.
     */
    fun getStandingbookContent(standingId: String, screen: VoStandingScreen?): Observable<List<StandingItem>> {
        return Observable.zip(getStandingbookTemplate(standingId), repository.getStandingbookContents(standingId, screen),
                CacheRepository.getInstance().getUserCacheValue(AppBaseCache.getInstance().userId, standingId), { template, contents, cacheJson ->
            var cacheFields: List<VoSelectField> = ArrayList()
            // A null or empty cache value leaves cacheFields as an empty list.
            if (!YZTextUtils.isNull(cacheJson)) {
                cacheFields = JsonSerializer.getInstance().fromJsonList(cacheJson, VoSelectField::class.java)
            }
            // Guards against a null result from the deserializer so the mapper always gets a list.
            val sheets = cacheFields ?: ArrayList()

            StandingMapper.toVoStandingItem(template, contents, sheets)
        })
    }

    /*模板*/

    fun getStandingbookTemplate(standingId: String): Observable<VoStandingBook> {
        // Any return value of mergeTemplate is ignored. The emitted book is the same instance that
        // was passed into the merge.
        return Observable.zip(getStandingBook(standingId), repository.getStandingbookOperateAuth(standingId),
                repository.getStandingbookFields(standingId), { standingBook, operateAuths, fields ->
            StandingMapper.mergeTemplate(standingBook, fields, operateAuths.operateAuths)
            standingBook
        })
    }

    /*模板*/

    fun getStandingbookTemplateCreate(standingId: String): Observable<VoStandingBook> {
        // customData and its fields must be non-null. Otherwise the !! throws and the Observable
        // ends with an error.
        return Observable.zip(getStandingBook(standingId), repository.getStandingbookOperateAuth(standingId)
        ) { standingBook, operateAuths ->

            StandingMapper.setFields(operateAuths.operateAuths, standingBook.customData!!.fields!!)
            standingBook
        }
    }

    fun createStandingBook(standingId: String, category: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        // Top-level image fields are keyed by their _id, and child images by "<childKey>_<media
        // _id>". For example, child key 2 with media id img gives "2_img". A repeated key
        // overwrites the earlier entry, so only the last one is uploaded. The map keeps insertion
        // order, so uploads follow the order of the list.
        val mediaMap = LinkedTreeMap<String,VoSheetCustomData>()
        for (data in list) {
            if (data.isImage) {
                mediaMap[data._id] = data
            }
            if (data.hasChild()) {
                val medias = data.childValue!!
                for (key in medias.keys) {
                    val cacheMedias = medias[key]
                    if (cacheMedias == null || cacheMedias.isEmpty()) {
                        continue
                    }
                    for (media in cacheMedias) {
                        if (media.isImage) {
                            mediaMap.put(key.toString() + "_" + media._id, media)
                        }
                    }
                }
            }
        }
        if (!mediaMap.isEmpty()) {
            // concatMap uploads one key at a time, in order. Each upload rewrites the value of an
            // object that list also references, so createStanding sends the uploaded picture JSON.
            return Observable.from(mediaMap.keys)
                    .concatMap { key ->
                        val customData = mediaMap[key]
                        var voMedias: MutableList<VoMedia> = ArrayList()
                        // An empty field or a null value still triggers an upload, with an empty
                        // media list.
                        if (!customData!!.isEmpty && customData.value != null) {
                            voMedias = customData.value as MutableList<VoMedia>
                        }
                        baseRepository.postMedias( voMedias, null,null, key)
                                .map {
                                    // A null upload result leaves the field's value unchanged.
                                    if (it != null) customData.value = NetMedia.toJsonArray(it.pictures)
                                    customData
                                }
                    }
                    .toList()
                    .flatMap { _ ->
                        repository.createStanding(standingId,category, list)
                    }
        } else {
            // With no image fields, the list goes straight to the repository.
            return repository.createStanding(standingId,category, list)
        }
    }

    /**
     * Uses the same key scheme and sequential upload-then-send pipeline as createStandingBook, but
     * finishes with updateStandingItem.
     */
    fun updateStandingBook(standingId: String, list: List<VoSheetCustomData>): Observable<ResultEnum> {
        val mediaMap = LinkedTreeMap<String, VoSheetCustomData>()
        for (data in list) {
            if (data.isImage) {
                mediaMap[data._id] = data
            }
            if (data.hasChild()) {
                val medias = data.childValue!!
                for (key in medias.keys) {
                    val cacheMedias = medias[key]
                    if (cacheMedias == null || cacheMedias.isEmpty()) {
                        continue
                    }
                    for (media in cacheMedias) {
                        if (media.isImage) {
                            mediaMap.put(key.toString() + "_" + media._id, media)
                        }
                    }
                }
            }
        }
        // If any upload fails, updateStandingItem is never reached.
        if (!mediaMap.isEmpty()) {
            return Observable.from(mediaMap.keys)
                    .concatMap { key ->
                        val data = mediaMap[key]
                        var voMedias: MutableList<VoMedia> = ArrayList()
                        if (!data!!.isEmpty && data.value != null) {
                            voMedias = data.value as MutableList<VoMedia>
                        }
                        baseRepository.postMedias( voMedias, null,null, key)
                                .map {
                                    if (it != null) data.value = NetMedia.toJsonArray(it.pictures)
                                    data
                                }
                    }
                    .toList()
                    .flatMap { _ ->
                        repository.updateStandingItem(standingId,list)
                    }
        } else {
            return repository.updateStandingItem(standingId,list)
        }
    }

    fun getStandingRecord(standingItemId: String): Observable<List<VoStandingRecord>> {
        return repository.getStandingItemRecord(standingItemId)
    }

    /**
     * Applies the book's operate permissions to the item's own fields and emits those fields. The
     * item's customData.fields must be non-null.
     */
    fun getStandingItemDetail(standingId: String,standingitemId: String):Observable<List<SheetField>> {
        return Observable.zip(repository.getStandingbookOperateAuth(standingId),
                repository.getStandingbookDetail(standingitemId),{operateAuth, standingItem->
            val targetFields = standingItem.customData.fields!!
            StandingMapper.setFields(operateAuth.operateAuths, targetFields)
            targetFields
        })
    }
    fun saveFields(standingId: String, list: List<VoSelectField>):Observable<ResultEnum>{
        return repository.saveFields(standingId,list)
    }
    /**
     * This overload sends only a summary number for the book and uploads no media.
     */
    fun updateStandingBook(standingId:String,summary:Int):Observable<ResultEnum>{
        return repository.updateStandingBook(standingId,summary)
    }

    /**
     * Deletes the items one after another. Their individual results are discarded, and SUCCESS is
     * emitted once all are done. An error stops the remaining deletions. An empty id list emits
     * SUCCESS without calling the repository.
     */
    fun deleteStandingBookItems(standingItemIds: List<String>): Observable<ResultEnum> {
        return Observable.from(standingItemIds)
                .concatMap { s -> repository.deleteStandingBookItem(s) }
                .toList()
                .flatMap { _ -> Observable.just(ResultEnum.SUCCESS) }
    }
    fun deleteStandingBookItem(standingItemId: String):Observable<ResultEnum>{
        return repository.deleteStandingBookItem(standingItemId)
    }
    fun previewSheet(standingItemId: String):Observable<String>{
        return repository.previewSheet(standingItemId)
    }

    /**
     * Both template methods use this as their base book.
     */
    fun getStandingBook(standingId:String): Observable<VoStandingBook> = repository.getStandingBook(standingId)

}
