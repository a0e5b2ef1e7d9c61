/*
 * Click handler that opens the fragment's sort popup through showSortScreenPop and holds no state
 * beyond the fragment.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

class NavSortListener(fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(view: View?) {
        fragment.showSortScreenPop()
    }
}
