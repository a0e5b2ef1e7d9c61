package net.pelsator.module.sheet.constant

import java.io.File

import net.pelsator.lib.common.constant.YZCommonConstants

/**
 * Sheet Constant.
 */
object SheetConstant {

    /**
     * Each read creates the form directory if it is missing, so callers can write straight into
     * it.
     */
    private val formDirs: String
        get() {
            val modelDirPath = YZCommonConstants.BASE_FILE_PATH + File.separator + "form"
            val modelDir = File(modelDirPath)
            if (!modelDir.exists()) {
                modelDir.mkdirs()
            }
            return modelDirPath
        }

    /**
     * A fixed name, so each preview replaces the previous file.
     */
    val previewFile: String
        get() = formDirs + File.separator + "preview.pdf"
}
