/*
 * Scopes document work to the project and user held in AppBaseCache. List and search calls read
 * the project id, forward to DocumentRepository and turn the results into VoDocument lists with
 * BaseEntityMapper. Favorite and recent-view markers go through updateDocumentRecord, and favorite
 * changes are announced on the default EventBus. Download and upload lists come from the
 * DownloadManager and UploadManager singletons set up in the constructor; each stored record is
 * turned into a view object, then the list is filtered by state. Share links go to an optional
 * IShareProvider found through ARouter, and calls emit null when it is absent.
 */
package net.pelsator.module.document.model.manager

import com.alibaba.android.arouter.launcher.ARouter

import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.download.DownLoaderOptions
import net.pelsator.lib.download.DownloadManager
import net.pelsator.lib.download.DownloadState
import net.pelsator.lib.router.provider.IShareProvider
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.model.BaseRepository
import net.pelsator.module.baseService.model.mapper.BaseEntityMapper
import net.pelsator.module.baseService.upload.UploadManager
import net.pelsator.module.baseService.upload.UploadState
import net.pelsator.module.baseService.upload.VoDocumentUpload
import net.pelsator.module.document.constant.DocumentConstant
import net.pelsator.module.document.event.DocumentFrequentChangeEvent
import net.pelsator.module.document.model.document.DocumentRepository
import net.pelsator.module.document.model.entity.VoDocumentDownload
import net.pelsator.module.document.model.mapper.DocumentEntityMapper

import org.greenrobot.eventbus.EventBus

import rx.Observable

/**
 * The download and upload managers get the project and user ids as read at construction, while the
 * query methods read the ids from the cache again on every call.
 */
class DocumentManager(){
    /**
     * Internal, so other code in this module can call the repository directly; every repository
     * call here goes through this one instance.
     */
    internal val documentRepository: DocumentRepository = DocumentRepository()
    private val appBaseCache: AppBaseCache
    /**
     * Nullable but assigned in init; the download methods dereference it with !!, so they rely on
     * that assignment.
     */
    private var downloadManager: DownloadManager? = null
    private var uploadManager: UploadManager? = null
    private var baseRepository = BaseRepository()
    /**
     * Stays null when navigation finds nothing at the route; createShareFileUrl checks it before
     * use.
     */
    private var shareProvider: IShareProvider? = null

    init {
        this.appBaseCache = AppBaseCache.getInstance()
        // Takes the singleton and binds it to the cached project (belongtoId) and user.
        this.downloadManager = DownloadManager.getInstance().init(this.appBaseCache.belongtoId, this.appBaseCache.userId)
        this.uploadManager = UploadManager.getInstance().init(appBaseCache.belongtoId, appBaseCache.userId)

        // The share route tables register ShareUrlProvider at "/share/provider", which makes the
        // document share links.
        val shareProvider = ARouter.getInstance().build("/share/provider").navigation()
        // ARouter's navigation() yields null when the route is not found; the cast below throws if
        // the registered object is not an IShareProvider.
        if(shareProvider != null)
            this.shareProvider = shareProvider as IShareProvider
    }


    /**
     * The fourth repository argument is false here and true in fuzzyQueryFrequentDocuments, and
     * the two call different repository methods.
     */
    fun fuzzyQueryDocuments(parentId: String, word: String, pageIndex: Int, pageSize: Int, category: String): Observable<List<VoDocument>> {
        val projectId = this.appBaseCache.belongtoId
        return this.documentRepository.fuzzyQueryDocuments(projectId, parentId, word, false, pageIndex, pageSize, category)
            .map { BaseEntityMapper.toVoDocuments(it)}
    }

    /**
     * Takes no paging arguments, unlike getProjectDocuments.
     */
    fun getDocumentsByParentId(parentId: String, category: String):Observable<List<VoDocument>> {
        val projectId  = this.appBaseCache.belongtoId
        return  this.documentRepository.getDocumentsByParentId(projectId, parentId, category)
                .map { BaseEntityMapper.toVoDocuments(it) }
    }


    /*从我的常用中模糊查询文档*/
    fun fuzzyQueryFrequentDocuments(parentId: String, word: String, pageIndex: Int, pageSize: Int, category: String): Observable<List<VoDocument>> {
        val projectId = this.appBaseCache.belongtoId
        return this.documentRepository.fuzzyQueryFavoriteDocuments(projectId, parentId, word, true, pageIndex, pageSize, category)
                .map { BaseEntityMapper.toVoDocuments(it) }
    }

    /*分页获取项目文件夹下文档*/
    fun getProjectDocuments(parentId: String, pageIndex: Int, pageSize: Int, category: String, sort: String): Observable<List<VoDocument>> {
        val projectID = this.appBaseCache.belongtoId
        return this.documentRepository.getProjectDocuments(projectID, parentId, pageIndex, pageSize, category, sort)
                .map { BaseEntityMapper.toVoDocuments(it)}
    }


    /*获取最近的文档列表*/
    fun getRecentCheckDocuments(category: String): Observable<List<VoDocument>> {
        val projectId = this.appBaseCache.belongtoId
        // The result passes through two mappers in order: BaseEntityMapper builds VoDocument
        // objects, then DocumentEntityMapper.toVoDocumentsRecords transforms that list.
        return this.documentRepository.getProjectDocumentsRecent(projectId, category)
                .map { BaseEntityMapper.toVoDocuments(it) }
                .map { DocumentEntityMapper.toVoDocumentsRecords(it)}
    }

    /*获取常用文档列表*/
    fun getFavoriteDocuments(pageIndex: Int, pageSize: Int, category: String, sort: String): Observable<List<VoDocument>> {
        val projectId = this.appBaseCache.belongtoId
        return this.documentRepository.getProjectDocumentsFavorite(projectId,pageIndex,pageSize,category,sort)
                .map { BaseEntityMapper.toVoDocuments(it)}
    }

    /*获取文档历史版本*/
    fun getHistoryVersions(documentId: String, pageIndex: Int, pageSize: Int): Observable<List<VoDocument>>{
        // No project id is passed: history is looked up by document id alone.
        return this.documentRepository.getDocumentsHistory(documentId, pageIndex, pageSize)
                .map { BaseEntityMapper.toVoDocuments(it)}
    }

    /*更新我的常用*/
    fun updateFavorite(documentId: String, isFavorite: Boolean): Observable<ResultEnum> {
        // The event is posted for every emitted result, FAILD included, since doOnNext does not
        // inspect the value; subscribers learn that something changed, not that it succeeded.
        return this.documentRepository.updateDocumentRecord(documentId, DocumentConstant.DOCUMENT_FAVORITE, isFavorite)
                .doOnNext{EventBus.getDefault().post(DocumentFrequentChangeEvent())}
    }

    /*更新最近浏览记录*/
    fun updateRecentCheck(documentId: String): Observable<ResultEnum> {
        // Unlike updateFavorite, no change event is posted.
        return this.documentRepository.updateDocumentRecord(documentId, DocumentConstant.DOCUMENT_RECENT, true)
    }

    /**
     * Runs updateFavorite for each id and combines the results into one value: FAILD if any single
     * result is FAILD, otherwise SUCCESS. For example, ids [a, b] with results SUCCESS and FAILD
     * give FAILD. An empty list returns FAILD at once without touching the repository.
     */
    fun updateFavorites(documentIds: List<String>, isFavorite: Boolean): Observable<ResultEnum> {
        if(documentIds.isEmpty()) return Observable.just(ResultEnum.FAILD)

        // Insertion order is kept, so zip receives the observables in the order of documentIds.
        val set = LinkedHashSet<Observable<ResultEnum>>()
        for (s in documentIds) {
            set.add(this.updateFavorite(s, isFavorite))
        }

        // zip emits only after every source has emitted, and an error in any source fails the
        // whole result; the combiner receives the values as an untyped array, hence the type
        // check.
        return Observable.zip(set, { objects ->
            for (result in objects) {
                if (result != null && result is ResultEnum && ResultEnum.FAILD == result)
                    return@zip ResultEnum.FAILD
            }
            return@zip ResultEnum.SUCCESS
        }).doOnNext { EventBus.getDefault().post(DocumentFrequentChangeEvent()) }
    }

    /*--------------------已下载操作----------------------*/

    /*获取下载列表并补全文件信息*/
    private fun getAllDownloadList(isFirst: Boolean, category: String?): Observable<List<VoDocumentDownload>> {
        // Each stored download record is looked up by hostId in the repository and converted.
        // concatMap keeps the order the download manager returned, and toList emits one list after
        // all lookups finish.
        return this.downloadManager!!.getDownloadList(this.appBaseCache.userId, this.appBaseCache.belongtoId, category, isFirst)
                .concatMap { Observable.from(it) }
                .concatMap { poDownload ->
                    val hostId = poDownload.hostId
                    this.documentRepository.getFileById(hostId)
                            .map { file ->
                                var fileSize = 0
                                var fileName: String? = ""
                                var suffix: String? = ""
                                if (file != null) {
                                    // The size string is parsed as an Int, e.g. "2048" becomes
                                    // 2048, then widened to Long in the constructor call.
                                    fileSize = if (file.fileSize == null) 0 else Integer.valueOf(file.fileSize)
                                    fileName = file.fileName
                                    suffix = file.suffix
                                }
                                // A null hostId becomes an empty string and a null speed is shown
                                // as "0B".
                                val voDocumentDownload = VoDocumentDownload(hostId?:"", poDownload.fileId,
                                        fileName!!,
                                        poDownload.state, suffix!!, fileSize.toLong(),
                                        poDownload.downloadSize, if (poDownload.speed == null) "0B" else poDownload.speed, poDownload.path, poDownload.date)
                                voDocumentDownload
                            }
                }.toList()
    }

    /*筛选未完成的下载*/
    fun getUnFinishDownloadList(isFirst: Boolean, category: String): Observable<List<VoDocumentDownload>> {
        // Keeps every record whose state differs from DownloadState.COMPLETE, so any other state
        // counts as unfinished.
        return this.getAllDownloadList(isFirst, category)
                .concatMap { voDocumentDownloads ->
                    Observable.from(voDocumentDownloads).filter { voDocumentDownload -> voDocumentDownload.state != DownloadState.COMPLETE.key }.toList()
                }
    }

    /*筛选已完成的下载*/
    fun getFinishDownloadList(category: String): Observable<List<VoDocumentDownload>> {
        // Always passes false for isFirst, unlike the unfinished list.
        return this.getAllDownloadList(false, category)
                .concatMap { documentDownloads ->
                    Observable.from(documentDownloads).filter { voDocumentDownload -> voDocumentDownload.state == DownloadState.COMPLETE.key }.toList()
                }
    }

    fun clearDownloadList(fileIds: List<String>) {
        this.downloadManager!!.clearDownloadList(fileIds)
    }

    fun clearDownload(fileId: String) {
        this.downloadManager!!.clearDownload(fileId)
    }

    fun pauseDownloadById(fileId: String) {
        this.downloadManager!!.pauseDownloadById(fileId)
    }

    /**
     * Batch form of the overload below: the four lists go to DownLoaderOptions unchanged, and
     * category is stored as the options tag.
     */
    fun startDownload(documentIds: List<String>, fileIds: List<String>, urls: List<String>, filePaths: List<String>, category: String) {
        this.downloadManager!!.startDownload(DownLoaderOptions()
                .setHostIds(documentIds)
                .setFileIds(fileIds)
                .setUrls(urls)
                .setFilePaths(filePaths)
                .setTag(category))
    }

    fun startDownload(documentId: String, fileId: String, url: String, filePath: String, category: String) {
        this.downloadManager!!.startDownload(DownLoaderOptions()
                .setHostId(documentId)
                .setFileId(fileId)
                .setUrl(url)
                .setFilePath(filePath)
                .setTag(category))
    }

    fun pauseDownloadByIdList(fileIds: List<String>) {
        this.downloadManager!!.pauseDownloadByIds(fileIds)
    }

    /**
     * Collects the usable ids from the list and asks the share provider for a single link covering
     * all of them. Emits null instead of an error when no provider was found, when the list is
     * null or empty, or when no entry has an id that passes the YZTextUtils.isNull check.
     */
    fun createShareFileUrl(documentEntityList: List<VoDocument>?, limitDays: Int, isDownload: Boolean): Observable<String?> {
        if (this.shareProvider == null) return Observable.just(null)

        val projectId = this.appBaseCache.belongtoId
        if (documentEntityList != null && !documentEntityList.isEmpty()) {
            val documentIds = ArrayList<String>()
            var documentId: String?
            for (documentEntity in documentEntityList) {
                documentId = documentEntity.id
                if (!YZTextUtils.isNull(documentId)) documentIds.add(documentId!!)
            }
            if (documentIds.isEmpty()) return Observable.just(null)
            return this.shareProvider!!.createShareFilesUrl(projectId, documentIds, limitDays, isDownload)
        }
        return Observable.just(null)
    }

    /**
     * Creates a folder through the same uploadDocument call used for files, with the directory
     * type constant and an empty file id.
     */
    fun createDir(name: String, topCategory: Int, parentId: String, category: String): Observable<VoDocument> {
        return this.documentRepository.uploadDocument(name, topCategory, parentId, DocumentConstant.DOCUMENT_DIR_TYPE, "", category)
    }

    /*上传文件*/
    fun uploadDocumentFile(name: String, parentId: String, fileId: String?, category: String): Observable<VoDocument> {
        // Passes 0 as topCategory and the file type constant; fileId may be null.
        return this.documentRepository.uploadDocument(name, 0, parentId, DocumentConstant.DOCUMENT_FILE_TYPE, fileId, category)
    }

    fun updateDocumentFile(docId: String?, fileId: String?): Observable<VoDocument> {
        return this.documentRepository.updateDocument(docId, fileId)
    }

    fun associateDocument(hostId: String?, targetId: String?, uuids: List<String>): Observable<ResultEnum> {
        return this.documentRepository.associateDocument(hostId, targetId, uuids)
    }

    /**
     * Builds each VoDocumentUpload from the fields of its stored upload record, one record after
     * another in list order, and emits them together as one list.
     */
    private fun getAllUploadList(isFirst: Boolean): Observable<List<VoDocumentUpload>> {
        return this.uploadManager!!.getUploadList(this.appBaseCache.userId, this.appBaseCache.belongtoId, DocumentConstant.DOWNLOAD_TAG, isFirst)
                .concatMap { Observable.from(it) }
                .concatMap { poUpload ->
                    val hostId = poUpload.hostId
                    val fileId = ""
                    documentRepository.getFileById(hostId)
                            .map { file ->
                                val fileSize = poUpload.fileSize
                                val name = poUpload.name
                                val suffix = poUpload.suffix
                                val voDocumentDownload = VoDocumentUpload(hostId?:"", fileId,
                                        name!!,
                                        poUpload.state,
                                        suffix!!,
                                        fileSize,
                                        poUpload.downloadSize,
                                        if (poUpload.speed == null) "0B" else poUpload.speed,
                                        poUpload.path,
                                        poUpload.date,
                                        poUpload.md5,
                                        poUpload.category,
                                        poUpload.parentId,
                                        poUpload.isReplace,
                                        poUpload.replaceDocument
                                )
                                voDocumentDownload
                            }
                }.toList()
    }

    /**
     * COMPLETE and CREATE_COMPLETE both count as finished, so only records in neither state
     * remain.
     */
    fun getUnFinishUploaddList(isFirst: Boolean): Observable<List<VoDocumentUpload>> {
        return this.getAllUploadList(isFirst)
                .concatMap { voDocumentDownloads ->
                    Observable.from(voDocumentDownloads).filter { voDocumentDownload -> voDocumentDownload.state != UploadState.COMPLETE.key && voDocumentDownload.state != UploadState.CREATE_COMPLETE.key }.toList()
                }
    }


    fun getFinishUploadList(category: String): Observable<List<VoDocument>> {
        // Finished uploads are read from document records rather than from the upload manager;
        // record type 4 here is the same one deleteUploadedList clears.
        return this.documentRepository.getDocumentRecord(category, 4)
    }

    fun deleteUploadedList(documentIds: List<String>): Observable<ResultEnum> {
        // Clears the type-4 record for each id by passing false; the upload manager's stored list
        // is not touched.
        return this.documentRepository.putDocumentRecord(documentIds, 4, false)
    }



}
