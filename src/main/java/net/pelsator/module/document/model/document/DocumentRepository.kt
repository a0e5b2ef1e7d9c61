/*
 * Fronts the document data sources and overrides every call. Most pass straight to the remote
 * source. The recent, favorite, paged-folder and history lookups check connectivity once, when the
 * method is called: online they fetch from the server and write the result into the local cache,
 * offline they read the cache instead. The cache writes run in doOnNext, so they happen only when
 * a subscriber receives a list, on the emitting thread and before that subscriber's own onNext.
 * File lookups by id always read the local source.
 */
package net.pelsator.module.document.model.document

import net.pelsator.lib.common.util.YZNetworkUtils
import net.pelsator.module.baseService.entity.document.NetDocument
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.document.model.document.local.DocumentLocalDataSource
import net.pelsator.module.document.model.document.remote.DocumentRemoteDataSource

import rx.Observable
import rx.functions.Action1

class DocumentRepository:DocumentDataSource {

    /**
     * Each repository instance creates and owns its own pair of sources.
     */
    private val remoteRepository: DocumentRemoteDataSource = DocumentRemoteDataSource()
    private val loaclRepository:DocumentLocalDataSource = DocumentLocalDataSource()


    /**
     * 创建文件文档
     * @param name 文档名字
     * @param size 文档大小
     * @param parentId 父目录ID
     * @param type
     * @param fileId 文件ID
     * @param category
     * @return
     */
    override fun uploadDocument(name: String, size: Int, parentId: String,
                       type: String, fileId: String?, category: String): Observable<VoDocument> {
        // Always goes to the remote source, with no connectivity check and nothing written to the
        // cache.
        return remoteRepository.uploadDocument(name, size, parentId, type, fileId, category)
    }

    /**
     * 更新文档
     * @param documentId 文档ID
     * @param label
     * @return
     */
    override fun updateDocument(documentId: String?, label: String?): Observable<VoDocument> {
        return remoteRepository.updateDocument(documentId, label)
    }

    /**
     * 更新关联关系
     * @param documentIds 文档IDList
     * @param recordType 收藏=1，最近=2
     * @param isRecord
     * @return
     */
    override fun putDocumentRecord(documentIds: List<String>, recordType: Int, isRecord: Boolean): Observable<ResultEnum> {
        // Forwards the whole id list in one call; updateDocumentRecord is the single-id form.
        return remoteRepository.putDocumentRecord(documentIds, recordType, isRecord)
    }

    /**
     * 文档挂接
     * @param projectId 项目ID
     * @param bcfTopicId bcftopicID
     * @param uuids 文档IDlist
     * @return
     */
    override fun associateDocument(projectId: String?, bcfTopicId: String?, uuids: List<String>): Observable<ResultEnum> {
        // Remote only, like the other writes; nothing here touches the cache.
        return remoteRepository.associateDocument(projectId, bcfTopicId, uuids)
    }

    /**
     *
     * @param category
     * @param recordType 收藏=1，最近=2
     * @return
     */
    override fun getDocumentRecord(category: String, recordType: Int): Observable<List<VoDocument>> {
        // Skips the cache, so lists fetched this way are not stored for offline use;
        // getProjectDocumentsRecent and getProjectDocumentsFavorite are the cached routes.
        return remoteRepository.getDocumentRecord(category,recordType)
    }

    /**
     * 模糊查找收藏文档
     * @param projectId 项目ID
     * @param parentId 父目录Id
     * @param word 查找关键字
     * @param isRecursive 是否递归
     * @param limit 列表限制数目
     * @param skip 从第几个开始
     * @return
     */
    override fun fuzzyQueryFavoriteDocuments( projectId: String,  parentId: String,  word: String,  isRecursive: Boolean,  limit: Int,  skip: Int,  category: String): Observable<List<NetDocument>> {
        // Search results are never cached and there is no offline branch.
        return remoteRepository.fuzzyQueryFavoriteDocuments(projectId, parentId, word, isRecursive, limit, skip, category)
    }

    /**
     * 修改文档收藏
     * @param documentId 文档ID
     * @param recordType 收藏=1，最近=2
     * @param isRecord true为收藏文档
     * @return
     */
    override fun updateDocumentRecord(documentId: String,  recordType: Int,  isRecord: Boolean): Observable<ResultEnum> {
        // Single-document form of putDocumentRecord, also remote only.
        return remoteRepository.updateDocumentRecord(documentId, recordType, isRecord)
    }

    /**
     * 获取最近使用文档，无网络时读取本地缓存
     * @param projectId 项目ID
     * @param category
     * @return
     */
    override fun getProjectDocumentsRecent( projectId: String,  category: String): Observable<List<NetDocument>> {
        /*将新数据存入本地*/
        if (YZNetworkUtils.isConnected())
            // The if is decided when this method runs, not on subscribe: an Observable made while
            // online still goes to the server if the device drops offline before someone
            // subscribes.
            return remoteRepository.getProjectDocumentsRecent(projectId, category).doOnNext(
                    object : Action1<List<NetDocument>> {
                        // The override declares the list nullable and passes it to both save
                        // methods unchanged.
                        override fun call(v: List<NetDocument>?) {
                            // File entries are saved first, then the list under projectId and
                            // category. If either save throws, RxJava turns the exception into
                            // onError and the subscriber never gets the list.
                            loaclRepository.saveDocumentFile(v)
                            loaclRepository.saveProjectDocumentRecents(projectId, category, v)
                        }
                    })
        else
            return loaclRepository.getProjectDocumentsRecent(projectId, category)

    }

    /**
     * 获取文档收藏，无网络时读取本地缓存
     * @param projectId 项目ID
     * @param limit 列表限制数目
     * @param skip 从第几个开始
     * @param category
     * @param sort
     * @return
     */
    override fun getProjectDocumentsFavorite(projectId: String,
                                    limit: Int,
                                    skip: Int,
                                    category: String,
                                    sort: String): Observable<List<NetDocument>> {
        /*将新数据存入本地*/
        if (YZNetworkUtils.isConnected())
            // Same online and offline split as the recent list, with the page position also passed
            // to the cache write.
            return remoteRepository.getProjectDocumentsFavorite(projectId, limit, skip, category, sort).doOnNext(Action1 {
                list -> loaclRepository.saveDocumentFile(list)

                // sort reaches the remote and local reads but not this save, so the cached page is
                // stored without it.
                loaclRepository.saveProjectDocumentsFavorite(projectId, limit, skip, category, list)

            })
        else
            return loaclRepository.getProjectDocumentsFavorite(projectId, limit, skip, category, sort)
    }

    override fun fuzzyQueryDocuments( projectId: String,  parentId: String,  word: String,
                             isRecursive: Boolean,  limit: Int,  skip: Int,  category: String): Observable<List<NetDocument>> {
        // Remote only; searches have no offline path.
        return remoteRepository.fuzzyQueryDocuments(projectId, parentId, word, isRecursive, limit, skip, category)
    }

    /**
     * 获取分页文档，无网络时读取本地缓存
     * @param projectId 项目ID
     * @param parentId 父目录ID
     * @param limit 列表限制数目
     * @param skip 从第几个开始
     * @param category
     * @param sort
     * @return
     */
    override fun getProjectDocuments(projectId: String,
                            parentId: String,
                            limit: Int,
                            skip: Int,
                            category: String,
                            sort: String): Observable<List<NetDocument>> {
        // Same split again, now also keyed by parentId; as with favorites, sort is not handed to
        // saveProjectDocuments.
        if (YZNetworkUtils.isConnected()) {
            return remoteRepository.getProjectDocuments(projectId, parentId, limit, skip, category, sort).doOnNext(Action1 {
                list ->
                loaclRepository.saveDocumentFile(list)
                loaclRepository.saveProjectDocuments(projectId, parentId, limit, skip, category, list)
            })
        } else return loaclRepository.getProjectDocuments(projectId, parentId, limit, skip, category, sort)
    }

    override fun getDocumentsByParentId(projectId: String,
                               parentId: String,
                               category: String): Observable<List<NetDocument>> {
        // Unpaged folder listing with no cache and no offline branch.
        return remoteRepository.getDocumentsByParentId(projectId, parentId, category)
    }

    /**
     * 获取文档历史
     * @param documentId 文档ID
     * @param limit 列表限制数目
     * @param skip 从第几个开始
     * @return
     */
    override fun getDocumentsHistory(documentId: String, limit: Int, skip: Int): Observable<List<NetDocument>> {
        // Unlike the other cached lookups, only the history list is saved; saveDocumentFile is not
        // called.
        if (YZNetworkUtils.isConnected()){

            return remoteRepository.getDocumentsHistory(documentId, limit, skip).doOnNext(Action1 {
                // The cache key is built from documentId, the history-cache constant, limit and
                // skip, so each page of history is stored under its own key, for example limit 15
                // and skip 15 apart from limit 15 and skip 0.
                list ->

                loaclRepository.saveProjectDocumentHistory(loaclRepository.getKey(documentId, loaclRepository.DOCUMENTS_HISTORY_CACHE, limit, skip), list)
                })
        }
        else return loaclRepository.getDocumentsHistory(documentId, limit, skip)
    }
    override fun getFileById(id:String):Observable<NetFile>{
        // Reads the local source whatever the connectivity; the remote source is never asked for
        // files here.
        return  loaclRepository.getFileById(id)
    }
}
