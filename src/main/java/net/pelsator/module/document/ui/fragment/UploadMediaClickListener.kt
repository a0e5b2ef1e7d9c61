/*
 * Click listener that sends any tap to the fragment's uploadMedia, ignoring the clicked view.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

/**
 * @desc 上传多媒体文件监听器
 */
internal class UploadMediaClickListener(private val fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.uploadMedia()
    }
}
