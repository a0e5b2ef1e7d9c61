package net.pelsator.lib.associate.filepicker.cursors

import android.content.ContentResolver
import android.os.AsyncTask
import android.provider.MediaStore

import java.io.File

import net.pelsator.lib.associate.filepicker.cursors.loadercallbacks.FileMapResultCallback
import net.pelsator.lib.associate.filepicker.models.Document
import net.pelsator.lib.associate.filepicker.models.FileType
import net.pelsator.lib.associate.filepicker.utils.FilePickerUtils

/**
 * Reads the non-media files of MediaStore off the main thread, sorts them into the given types
 * by file ending, orders each list with comparator when there is one, and hands the map to
 * callback on the main thread.
 */
class DocScannerTask(private val contentResolver: ContentResolver, private val fileTypes: List<FileType>,
                     private val comparator: Comparator<Document>?,
                     private val callback: FileMapResultCallback) : AsyncTask<Void, Void, Map<FileType, List<Document>>>() {

    override fun doInBackground(vararg params: Void?): Map<FileType, List<Document>> {
        val map = HashMap<FileType, ArrayList<Document>>()
        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE)
        val cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), projection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
                arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE.toString()), null)
        cursor?.use {
            while (it.moveToNext()) {
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)) ?: continue
                val type = fileTypes.firstOrNull { type -> FilePickerUtils.contains(type.extensions, path) } ?: continue
                val document = Document(it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                        File(path).name, path,
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)), type)
                map.getOrPut(type) { ArrayList() }.add(document)
            }
        }
        if (comparator != null) {
            for (list in map.values) {
                list.sortWith(comparator)
            }
        }
        return map
    }

    override fun onPostExecute(result: Map<FileType, List<Document>>) {
        callback.onResultCallback(result)
    }
}
