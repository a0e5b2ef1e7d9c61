/*
 * Search screen for sent announcements that reuses all of BaseAnncesSearchActivity's search UI and
 * only supplies a SentAnncesSearchPresenter to run the query.
 */
package net.pelsator.module.announcement.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.announcement.presenter.SentAnncesSearchPresenter

class SentAnncesSearchActivity : BaseAnncesSearchActivity<SentAnncesSearchPresenter>() {

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, SentAnncesSearchActivity::class.java)
        }
    }

    override fun createPresenter(): SentAnncesSearchPresenter {
        return SentAnncesSearchPresenter()
    }
}
