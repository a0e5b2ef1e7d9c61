/*
 * Declares each document operation as an Observable-returning method with a default body, so an
 * implementation overrides only the calls it backs. A call left alone does not throw when invoked;
 * it returns an Observable that emits onError with UnsupportedOperationException once subscribed.
 * Results are VoDocument values ready for screens, raw NetDocument lists, a NetFile, or a
 * ResultEnum for record and association changes.
 */
package net.pelsator.module.document.model.document

import net.pelsator.module.baseService.entity.document.NetDocument
import net.pelsator.module.baseService.entity.document.VoDocument
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.result.ResultEnum
import rx.Observable

/**
 * Where documents come from: the server (DocumentRemoteDataSource), the local cache
 * (DocumentLocalDataSource, which serves only the lists, the history and files it keeps) and
 * DocumentRepository, which picks between them. A source that does not serve a call answers with
 * an error.
 */
interface DocumentDataSource {
    /**
     * Applies one record change to a whole list of ids, where updateDocumentRecord does it for a
     * single id; type takes the record codes DocumentConstant holds, 1 and 2.
     */
    fun putDocumentRecord(documentIds: List<String>, type: Int, value: Boolean): Observable<ResultEnum> = notServed()
    /**
     * The only list lookup here that yields VoDocument rather than NetDocument.
     */
    fun getDocumentRecord(category: String, type: Int): Observable<List<VoDocument>> = notServed()
    fun fuzzyQueryFavoriteDocuments(projectId: String, parentId: String, word: String, deep: Boolean, skip: Int, limit: Int, category: String): Observable<List<NetDocument>> = notServed()
    fun fuzzyQueryDocuments(projectId: String, parentId: String, word: String, deep: Boolean, skip: Int, limit: Int, category: String): Observable<List<NetDocument>> = notServed()
    fun getProjectDocumentsRecent(projectId: String, category: String): Observable<List<NetDocument>> = notServed()
    fun getProjectDocumentsFavorite(projectId: String, skip: Int, limit: Int, category: String, sort: String): Observable<List<NetDocument>> = notServed()
    fun getProjectDocuments(projectId: String, parentId: String, skip: Int, limit: Int, category: String, sort: String): Observable<List<NetDocument>> = notServed()
    /**
     * The folder listing with neither paging nor sort arguments.
     */
    fun getDocumentsByParentId(projectId: String, parentId: String, category: String): Observable<List<NetDocument>> = notServed()
    fun updateDocumentRecord(documentId: String, type: Int, value: Boolean): Observable<ResultEnum> = notServed()
    fun getDocumentsHistory(documentId: String, skip: Int, limit: Int): Observable<List<NetDocument>> = notServed()
    /**
     * fileId may be null, unlike the other text parameters.
     */
    fun uploadDocument(name: String, order: Int, parentId: String, type: String, fileId: String?, category: String): Observable<VoDocument> = notServed()
    fun updateDocument(documentId: String?, fileId: String?): Observable<VoDocument> = notServed()
    fun associateDocument(documentId: String?, modelId: String?, uuids: List<String>): Observable<ResultEnum> = notServed()
    fun getFileById(id: String): Observable<NetFile> = notServed()

    /**
     * javaClass is read on the implementing object, so the message names that class: for a source
     * named X it reads "X does not serve this". Because the error is emitted rather than thrown,
     * subscribers need an onError handler to see it.
     */
    private fun <T> notServed(): Observable<T> = Observable.error(UnsupportedOperationException(javaClass.simpleName + " does not serve this"))
}
