/*
 * Builds the sheet module's file paths and holds intent key strings; reading previewFile first
 * goes through formDirs, which makes sure the form folder exists.
 */
package net.pelsator.module.sheet.constant

import java.io.File

import net.pelsator.lib.common.constant.YZCommonConstants

/**
 * Sheet Constant.
 */
object SheetConstant {

    /**
     * Recomputed on every read: a base path of /data/app yields /data/app/form, and that folder is
     * created with its parents when absent.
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

    val previewFile: String
        get() = formDirs + File.separator + "preview.pdf"

    /**
     * Intent keys of the cost create screens; the values are the keys BaseCreateCostActivity reads.
     */
    const val KEK_SHEETS_TEMPLATE_ID = "KEK_SHEETS_TEMPLATE_ID"
    const val KEK_SHEET_PROCESS = "KEK_SHEET_PROCESS"
    const val KEY_CONTRACT_ID = "CONTRACT_ID"
    const val KEY_CONTRACT_NAME = "CONTRACT_NAME"
    const val CONTRACTTOTALVALUE = "CONTRACT_TOTAL_VALUE"
    const val CONTRACTADVANCEVALUE = "CONTRACT_ADVANCE_VALUE"
    const val CONTRACTFINISHEDTOTALVALUE = "CONTRACT_FINISHED_TOTAL_VALUE"
}
