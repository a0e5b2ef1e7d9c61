/*
 * Search screen for received contact sheets that plugs a ReceivedListSearchPresenter into
 * BaseContactSheetQueryActivity.
 */
package net.pelsator.module.contactsheet.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.contactsheet.presenter.ReceivedListSearchPresenter

class ReceivedContactSheetSearchActivity : BaseContactSheetQueryActivity<ReceivedListSearchPresenter>() {

    override fun createPresenter(): ReceivedListSearchPresenter {
        return ReceivedListSearchPresenter()
    }

    companion object {
        /**
         * Builds an explicit Intent that starts this screen from the given context.
         */
        fun enter(context: Context) =
                Intent(context, ReceivedContactSheetSearchActivity::class.java)
    }
}
