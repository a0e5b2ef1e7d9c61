/*
 * Click handler that forwards to the fragment's setFavorite, whichever view was clicked.
 */
package net.pelsator.module.document.ui.fragment

import android.view.View

class FavoriteClickListener(fragment: BaseDocumentFragment<*>) : View.OnClickListener {

    private val fragment: BaseDocumentFragment<*>

    init {
        this.fragment = fragment
    }

    override fun onClick(view: View?) {
        fragment.setFavorite()
    }
}
