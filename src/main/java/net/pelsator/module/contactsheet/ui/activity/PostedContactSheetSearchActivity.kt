/*
 * Search screen for posted contact sheets that plugs a PostedListSearchPresenter into
 * BaseContactSheetQueryActivity.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.contactsheet.presenter.PostedListSearchPresenter

class PostedContactSheetSearchActivity : BaseContactSheetQueryActivity<PostedListSearchPresenter>() {

    override fun createPresenter(): PostedListSearchPresenter {
        return PostedListSearchPresenter()
    }

    companion object {
        /**
         * Builds an explicit Intent that starts this screen.
         */
        fun enter(context: Context) = Intent(context, PostedContactSheetSearchActivity::class.java)
    }
}
