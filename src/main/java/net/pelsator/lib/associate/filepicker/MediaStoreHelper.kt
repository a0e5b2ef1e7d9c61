/*
 * Hands a document scan to DocScannerTask with the given content resolver, file types, optional
 * comparator and callback, then executes it. getDocs returns nothing, so scan results reach the
 * caller through fileResultCallback.
 */
package net.pelsator.lib.associate.filepicker

import android.content.ContentResolver

import droidninja.filepicker.cursors.DocScannerTask
import droidninja.filepicker.cursors.loadercallbacks.FileMapResultCallback

import java.util.Comparator

import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.associate.filepicker.models.FileType

object MediaStoreHelper{
     fun getDocs(contentResolver: ContentResolver, fileTypes:List<FileType>, comparator: Comparator<Document>?, fileResultCallback: FileMapResultCallback) {
        DocScannerTask(contentResolver, fileTypes, comparator, fileResultCallback).execute()
    }

}
