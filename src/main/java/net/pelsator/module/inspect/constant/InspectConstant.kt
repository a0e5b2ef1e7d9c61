/*
 * Builds local file paths for inspection PDF previews inside a hidden .contactsheet folder under
 * the app cache, creating that folder whenever a path is requested.
 */
package net.pelsator.module.inspect.constant

import java.io.File

import net.pelsator.lib.common.constant.YZCommonConstants

object InspectConstant {
    //检查单文件的缓存目录
    private val inspectDirs: String
        get() {
            val dir = YZCommonConstants.getAppFileCacheDir() + File.separator + ".contactsheet"
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return dir
        }

    fun getPreviewFile(id: String): String {
        // For id abc this gives <cache>/.contactsheet/abc.pdf; only the folder is created here,
        // never the file itself.
        return inspectDirs + File.separator + id + ".pdf"
    }
}
