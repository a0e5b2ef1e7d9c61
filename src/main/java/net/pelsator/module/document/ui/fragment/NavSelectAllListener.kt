/*
 * Toggles the fragment's isSelectAllOrNoneVisible flag and then refreshes the select nav and the
 * button enablement.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

class NavSelectAllListener(fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override
    fun onClick(view: View?) {
        // The flag is flipped first so that both following calls see the new value.
        fragment.isSelectAllOrNoneVisible = !fragment.isSelectAllOrNoneVisible
        fragment.changeSelectNavVisible(fragment.isSelectAllOrNoneVisible)
        fragment.changeNavEnable()
    }
}
