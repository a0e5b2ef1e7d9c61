package net.pelsator.module.contactsheet.constant

import java.io.File

import net.pelsator.lib.common.constant.YZCommonConstants

/**
 * Where the contact sheet PDFs fetched from the server are kept.
 */
class ContactSheetConstant {
    //联系单文件的缓存目录
    private val contactSheetDirs: String
        get() {
            val dir = YZCommonConstants.getAppFileCacheDir() + File.separator + ".contactsheet"
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return dir
        }

    /**
     * The preview of a sheet not yet created: one file, replaced by each preview.
     */
    fun getPreviewFile(): String {
        return contactSheetDirs + File.separator + "preview.pdf"
    }

    /**
     * For example, id "abc" gives <cache dir>/.contactsheet/abc.pdf.
     */
    fun getPreviewFile(id: String): String {
        return contactSheetDirs + File.separator + id + ".pdf"
    }
}
