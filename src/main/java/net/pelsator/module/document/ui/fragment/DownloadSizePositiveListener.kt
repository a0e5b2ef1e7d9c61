/*
 * Positive-button handler that confirms the download by calling the fragment's startDownload; it
 * does not use the dialog passed in.
 */
package net.pelsator.module.document.ui.fragment

import androidx.appcompat.app.AppCompatDialog

import net.pelsator.lib.ui.yzdialog.YZDialogBuilder

class DownloadSizePositiveListener(fragment: BaseDocumentFragment<*>) : YZDialogBuilder.OnPositiveClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(dialog: AppCompatDialog?) {
        fragment.startDownload()
    }
}
