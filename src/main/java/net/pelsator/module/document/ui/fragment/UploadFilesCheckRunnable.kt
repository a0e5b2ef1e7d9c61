/*
 * Decides how pending uploads proceed. On a name clash reported by the adapter, it calls
 * showBottom with the paths and the clash data; otherwise the files upload directly.
 */
package net.pelsator.module.document.ui.fragment

/**
 * @desc 上传文件检测文件名是否重复
 */
internal class UploadFilesCheckRunnable(private val fragment: BaseDocumentFragment<*>, private val paths: List<String>) : Runnable {
    override fun run() {
        val sameNameResult = fragment.adapter?.checkSameName(paths)
        if (sameNameResult?.first!!) {
            // 有重名
            fragment.showBottom(paths.toMutableList(), sameNameResult!!.second)
        } else {
            // 无重名
            fragment.uploadFiles(paths)
        }
    }
}
