/*
 * Click handler that opens the fragment's upload popup through showUploadPop and holds only the
 * fragment reference.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

class NavUploadListener(fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(view: View?) {
        fragment.showUploadPop()
    }
}
