/*
 * Lets other modules reach document operations through a router-registered provider, and turns
 * each stream of DocumentManager results into a stream of JSON strings. Call init before any other
 * method, because it creates the manager that every operation reads. An operation called while the
 * manager is still null ends in a NullPointerException at the trailing !!.
 */
package net.pelsator.module.document.provider

import android.content.Context
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.router.provider.IDocumentProvider
import net.pelsator.module.document.model.manager.DocumentManager

import rx.Observable

@Route(path = "/document/data/provider")
class DocumentDataProvider : IDocumentProvider {

    override fun updateFile(documentId: String, fileId: String): Observable<String> {
        return manager?.updateDocumentFile(documentId, fileId)
                ?.map {
                    JsonSerializer.getInstance()
                            .serialize(it)
                }!!
    }

    override fun createFile(fileId: String, fileName: String, parentId: String, category: String): Observable<String> {
        Log.e("upload", "DocumentDataProvider")
        // The manager takes its arguments in the order name, parent, file id, category, which
        // differs from the order this method receives them.
        return manager?.uploadDocumentFile(fileName, parentId, fileId, category)
                ?.map {
                    JsonSerializer.getInstance()
                            .serialize(it)
                }!!
    }


    override fun getDocumentsByParentId(parentId: String, category: String): Observable<String> {
        return manager?.getDocumentsByParentId(parentId, category)?.map {
            JsonSerializer.getInstance()
                    .serialize(it)
        }!!
    }

    override fun init(context: Context?) {
        manager = DocumentManager()
    }

    /**
     * Stays null until init assigns it.
     */
    private var manager: DocumentManager? = null
}
