/*
 * Click handler for the download action that only forwards to the fragment's checkDownload.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

class DownloadClickListener(fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override fun onClick(view: View?) {
        fragment.checkDownload()
    }
}
