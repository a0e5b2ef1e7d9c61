/*
 * Swipe-to-refresh handler: each pull reloads data through the fragment's getData and keeps no
 * state of its own.
 */
package net.pelsator.module.document.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class DocumentRefreshListener(fragment: BaseDocumentFragment<*>) : SwipeRefreshLayout.OnRefreshListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onRefresh() {
        fragment.getData()
    }
}
