/*
 * Searches completed inspection issues on top of BaseInspectSearchActivity. This class supplies
 * three things the base class asks for: a CompleteInspectSearchPresenter, an InspectsAdapter keyed
 * by BaseInspectFragment.name, and the jump to the detail screen. Callers build the start intent
 * with getCallingIntent, which stores the sheet category under KEK_SHEET_CATEGORY.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.presenter.CompleteInspectSearchPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.activity.base.BaseInspectSearchActivity
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

/**
 *  质量验收已完成问题搜索
 */

class CompleteInspectSearchActivity : BaseInspectSearchActivity<CompleteInspectSearchPresenter>() {

    override fun createPresenter(): CompleteInspectSearchPresenter = CompleteInspectSearchPresenter()


    override fun moveToDetail(id:String?) {
        // The id must be non-null, because the !! throws NullPointerException before the detail
        // screen opens.
        startActivity(InspectDetailActivity.getCallingIntent(context(),id!!,category,BaseInspectFragment.name))
    }

    override fun initAdapter() {
        inspectsAdapter = InspectsAdapter(context(), BaseInspectFragment.name)
    }

    companion object {
        fun getCallingIntent(context: Context, category: String?): Intent {
            val intent = Intent(context, CompleteInspectSearchActivity::class.java)
            // The category may be null, and it is stored as given.
            intent.putExtra("KEK_SHEET_CATEGORY", category)
            return intent
        }
    }

}
