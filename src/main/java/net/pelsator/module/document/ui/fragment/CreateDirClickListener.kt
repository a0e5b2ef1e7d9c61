/*
 * Click listener that forwards any tap to the fragment's createDir, whatever view was clicked.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

/**
 * @desc 创建文件夹点击监听器
 */
internal class CreateDirClickListener(private val fragment: BaseDocumentFragment<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.createDir()
    }

}
