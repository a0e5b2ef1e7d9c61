/*
 * Hands the paths picked in the file picker straight to the fragment's uploadFilesWithCheck,
 * unchanged and in the same order.
 */
package net.pelsator.module.document.ui.fragment

import net.pelsator.lib.associate.filepicker.core.FileSelectResultCallback

/**
 * @desc 选择本地文件回调
 */
class LocalFileSelectCallback(private val fragment: BaseDocumentFragment<*>) : FileSelectResultCallback {
    override fun getData(paths: List<String>) {
        fragment.uploadFilesWithCheck(paths)
    }
}
