/*
 * Starts a document scan: getDocs builds a DocScannerTask from the content resolver, the requested
 * file types, an optional sort comparator and the result callback, then calls execute. Results
 * arrive through the callback rather than as a return value.
 */
package net.pelsator.lib.associate.filepicker.core

import android.content.ContentResolver

import net.pelsator.lib.associate.filepicker.cursors.DocScannerTask
import net.pelsator.lib.associate.filepicker.cursors.loadercallbacks.FileMapResultCallback
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.associate.filepicker.models.FileType

object MediaStoreHelper {

    fun getDocs(contentResolver: ContentResolver, fileTypes: List<FileType>, comparator: Comparator<Document>?,
                fileResultCallback: FileMapResultCallback) {
        DocScannerTask(contentResolver, fileTypes, comparator, fileResultCallback).execute()
    }
}
