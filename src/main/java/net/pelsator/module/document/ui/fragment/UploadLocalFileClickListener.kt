/*
 * Click listener that sends any tap to the fragment's uploadLocalFile, regardless of which view
 * was clicked.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

/**
 * @desc 上传本地文件监听器
 */
internal class UploadLocalFileClickListener(private val fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.uploadLocalFile()
    }
}
