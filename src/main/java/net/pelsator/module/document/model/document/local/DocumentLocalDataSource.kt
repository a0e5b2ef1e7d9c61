/*
 * Reads and writes cached document lists as JSON strings in a key-value cache, and document file
 * records as database rows, behind the DocumentDataSource interface. Each list read builds a key
 * with getKey and asks CacheRepository for the JSON stored under a project, or under a project and
 * the current user for recent and favorite lists. It then parses the JSON into NetDocument
 * objects, or emits an empty list when nothing is stored. The save methods write under keys built
 * the same way, so a read only hits when parent, category, page and page size match the save. File
 * records are stored and looked up by document id through DbFileDao.
 */
package net.pelsator.module.document.model.document.local

import android.text.TextUtils

import java.util.ArrayList

import net.pelsator.database.DaoSession
import net.pelsator.database.DbFileDao
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.db.YZDbClient
import net.pelsator.lib.db.cache.CacheRepository
import net.pelsator.module.baseService.entity.document.NetDocument
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.document.model.document.DocumentDataSource

import rx.Observable

class DocumentLocalDataSource : DocumentDataSource {

    private val DOCUMENTS_CACHE = "DOCUMENTS_CACHE"
    private val DOCUMENTS_RECENT_CACHE = "DOCUMENTS_RECENT_CACHE"
    private val DOCUMENTS_FAVORITE_CACHE = "DOCUMENTS_FAVORITE_CACHE"
    /**
     * Besides tagging history keys, this value is passed where the other lists pass a project id,
     * so history entries share one bucket whatever project they belong to.
     */
    val DOCUMENTS_HISTORY_CACHE = "DOCUMENTS_HISTORY_CACHE"

    private val cacheRepository: CacheRepository = CacheRepository.getInstance()
    private val appBaseCache: AppBaseCache
    private val dao: DaoSession

    /**
     * The cache and the database session are fetched once, and this instance keeps them for its
     * whole life.
     */
    init {
        appBaseCache = AppBaseCache.getInstance()
        val instance = YZDbClient.getInstance()
        dao = instance.daoSession
    }

    override fun getProjectDocumentsRecent(projectId: String, category: String): Observable<List<NetDocument>> {
        val userId = appBaseCache!!.userId
        // Page and page size are fixed at 0, so each category has one unpaged recent entry:
        // category "pdf" gives the key "DOCUMENTS_RECENT_CACHEpdf00".
        val key = getKey(null, DOCUMENTS_RECENT_CACHE + category, 0, 0)
        return cacheRepository.getProjectUserCacheValue(projectId, userId, key)
                .flatMap { json ->
                    if (!TextUtils.isEmpty(json)) {
                        // Null or empty JSON falls through to the empty list below instead of an
                        // error, so callers get an empty result for a key that was never saved.
                        Observable.just(JsonSerializer.getInstance().fromJsonList(json, NetDocument::class.java))
                    } else {
                        val netDocuments = ArrayList<NetDocument>()
                        Observable.just(netDocuments)
                    }
                }
    }

    override fun getProjectDocumentsFavorite(projectId: String, page: Int, pageSize: Int, category: String, sort: String): Observable<List<NetDocument>> {
        val userId = appBaseCache!!.userId
        // The sort argument is not part of the key, so the same page fetched with different sorts
        // reads one cached entry.
        val key = getKey(null, DOCUMENTS_FAVORITE_CACHE + category, page, pageSize)
        return cacheRepository.getProjectUserCacheValue(projectId, userId, key)
                .flatMap { json ->
                    if (!TextUtils.isEmpty(json)) {
                        Observable.just(JsonSerializer.getInstance().fromJsonList(json, NetDocument::class.java))
                    } else {
                        val netDocuments = ArrayList<NetDocument>()
                        Observable.just(netDocuments)
                    }
                }
    }


    override fun getProjectDocuments(projectId: String, parentId: String, page: Int, pageSize: Int, category: String, sort: String): Observable<List<NetDocument>> {
        // For parentId "p1", category "img", page 2 and pageSize 20 the key is
        // "p1DOCUMENTS_CACHEimg220".
        val key = getKey(parentId, DOCUMENTS_CACHE + category, page, pageSize)
        // This entry is stored per project only, not per user, so every user of the project reads
        // the same cached folder listing.
        return cacheRepository.getProjectCacheValue(projectId, key)
                .flatMap { json ->
                    if (!TextUtils.isEmpty(json))
                        Observable.just(JsonSerializer.getInstance().fromJsonList(json, NetDocument::class.java))
                    else {
                        val netDocuments = ArrayList<NetDocument>()
                        Observable.just(netDocuments)
                    }
                }
    }

    override fun getDocumentsHistory(documentId: String, page: Int, pageSize: Int): Observable<List<NetDocument>> {
        val key = getKey(documentId, DOCUMENTS_HISTORY_CACHE, page, pageSize)
        return cacheRepository.getProjectCacheValue(DOCUMENTS_HISTORY_CACHE, key)
                .flatMap { json ->
                    if (!TextUtils.isEmpty(json))
                        Observable.just(JsonSerializer.getInstance().fromJsonList(json, NetDocument::class.java))
                    else Observable.just(ArrayList<NetDocument>())
                }
    }

    override fun getFileById(id: String): Observable<NetFile> {
        val queryBuilder = dao.dbFileDao.queryBuilder()
        queryBuilder.where(DbFileDao.Properties.DocumentId.eq(id))
        // saveDocumentFile keeps one row per document id, which is what lets unique() be used
        // here.
        val unique = queryBuilder.rx().unique()
        return unique.map { BaseEntityMapper.fromDbFile(it) }
    }

    /**
     * Documents without a file are skipped. A file with no fileId takes the document id. Each file
     * is written in its own transaction, replacing the document's older row, so getFileById finds
     * one row per document.
     */
    fun saveDocumentFile(list: List<NetDocument>?) {
        if (list == null || list.isEmpty()) return
        for (document in list) {
            val netFile = document.file
            if (netFile == null) continue
            // A file with no id of its own takes the document id.
            if (YZTextUtils.isNull(netFile.fileId)) {
                netFile.fileId = document.id
            }
            // The document name replaces the file name only when it is present, so a nameless
            // document keeps the file's own name.
            if (!YZTextUtils.isNull(document.name)) {
                netFile.fileName = document.name
            }
            netFile.documentId = document.id
            dao.runInTx {
                // The delete runs in SQL and leaves already loaded entities in the session's
                // identity scope; being inside runInTx, it is rolled back together with the insert
                // if either fails.
                dao.dbFileDao.queryBuilder().where(DbFileDao.Properties.DocumentId.eq(document.id)).buildDelete().executeDeleteWithoutDetachingEntities()
                dao.dbFileDao.insertOrReplace(BaseEntityMapper.toDbFile(netFile))
            }
        }
    }

    fun saveProjectDocuments(projectId: String, parentId: String, page: Int, pageSize: Int, category: String, list: List<NetDocument>?) {
        val key = getKey(parentId, DOCUMENTS_CACHE + category, page, pageSize)
        // Null or empty lists are not written, so an earlier cached page for the same key stays in
        // place.
        if (list != null && !list.isEmpty())
            cacheRepository.setProjectCacheValue(projectId, key, JsonSerializer.getInstance().serialize(list))
    }

    fun saveProjectDocumentsFavorite(projectId: String, page: Int, pageSize: Int, category: String, list: List<NetDocument>?) {
        val key = getKey(null, DOCUMENTS_FAVORITE_CACHE + category, page, pageSize)
        if (list != null && !list.isEmpty())
            cacheRepository.setProjectUserCacheValue(projectId, appBaseCache!!.userId, key, JsonSerializer.getInstance().serialize(list))
    }

    fun saveProjectDocumentRecents(projectId: String, category: String, list: List<NetDocument>?) {
        val key = getKey(null, DOCUMENTS_RECENT_CACHE + category, 0, 0)
        if (list != null && !list.isEmpty())
            cacheRepository.setProjectUserCacheValue(projectId, appBaseCache!!.userId, key, JsonSerializer.getInstance().serialize(list))
    }


    /**
     * The caller builds the key, so it must match getKey(documentId, DOCUMENTS_HISTORY_CACHE,
     * page, pageSize) for getDocumentsHistory to find the entry.
     */
    fun saveProjectDocumentHistory(key: String, list: List<NetDocument>?) {
        if (list != null && !list.isEmpty())
            cacheRepository.setProjectCacheValue(DOCUMENTS_HISTORY_CACHE, key, JsonSerializer.getInstance().serialize(list))
    }


    /**
     * The parts are joined with no separator, and a null parentId adds nothing, so null and ""
     * parents give the same key.
     */
    fun getKey(parentId: String?, tag: String, page: Int, pageSize: Int): String {
        val builder = StringBuilder()
        builder.append(if (parentId == null) "" else parentId)
                .append(tag)
                .append(page)
                .append(pageSize)
        return builder.toString()
    }

}
