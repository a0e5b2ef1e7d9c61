package net.pelsator.module.baseService.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path of a document the system picker returned.
 */
object YZFileSelectUtil {

    /** Null when the uri names no file on the device. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0) return it.getString(index)
            }
        }
        return null
    }
}
