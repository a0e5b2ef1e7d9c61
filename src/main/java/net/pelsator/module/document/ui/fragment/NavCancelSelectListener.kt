/*
 * Leaves edit mode: it turns the mode off in the fragment, clears every selection in the adapter
 * and shows the sort icon again.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

class NavCancelSelectListener(fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(view: View?) {
        fragment.switchEditMode(false)
        fragment.getAdapter()!!.setSelectAll(false)
        fragment.ivScreenSort?.visibility = View.VISIBLE
    }
}
