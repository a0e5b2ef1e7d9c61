/*
 * Search screen for received announcements that reuses all of BaseAnncesSearchActivity's search UI
 * and only supplies a ReceivedAnncesSearchPresenter to run the query.
 */
package net.pelsator.module.announcement.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.announcement.presenter.ReceivedAnncesSearchPresenter

class ReceivedAnncesSearchActivity : BaseAnncesSearchActivity<ReceivedAnncesSearchPresenter>() {

    companion object {
        fun getCallingIntent(context :Context): Intent {
            return Intent(context, ReceivedAnncesSearchActivity::class.java)
        }
    }

    override fun createPresenter(): ReceivedAnncesSearchPresenter {
        return ReceivedAnncesSearchPresenter()
    }
}
