/*
 * Enters edit mode in the fragment and hides the sort icon, the reverse of
 * NavCancelSelectListener.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

class NavEditListener(fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(view: View?) {
        fragment.switchEditMode(true)
        fragment.ivScreenSort?.visibility = View.GONE
    }
}
