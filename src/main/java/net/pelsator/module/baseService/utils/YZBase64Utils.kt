package net.pelsator.module.baseService.utils

import android.util.Base64

import java.io.File
import java.io.IOException

/**
 * Base64 of a whole file, on one line, to send it inside JSON.
 */
object YZBase64Utils {

    /** Null when the file can't be read. */
    @JvmStatic
    fun fileToBase64(path: String?): String? {
        if (path == null) return null
        val file = File(path)
        if (!file.isFile) return null
        return try {
            Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        } catch (e: IOException) {
            null
        }
    }
}
