/*
 * Search screen for waiting inspects. It is launched with an optional category under
 * "KEK_SHEET_CATEGORY", and its overrides supply the presenter, the list adapter and navigation to
 * an item's detail. The adapter and the detail screen both get the name held in
 * BaseInspectFragment.
 */
package net.pelsator.module.inspect.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.inspect.presenter.WaitInspectSearchPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.activity.base.BaseInspectSearchActivity
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

class WaitInspectSearchActivity : BaseInspectSearchActivity<WaitInspectSearchPresenter>() {

    companion object {
        /**
         * A null category is stored as a null extra rather than left out.
         */
        fun getCallingIntent(context: Context, category: String?): Intent = Intent(context, WaitInspectSearchActivity::class.java).apply {
            putExtra("KEK_SHEET_CATEGORY", category)
        }
    }

    override fun createPresenter() = WaitInspectSearchPresenter()

    override fun moveToDetail(inspectId: String?) {
        // The non-null assertion throws if the chosen item has no id; the inherited category and
        // the shared name are passed on unchanged.
        startActivity(InspectDetailActivity.getCallingIntent(context(), inspectId!!, category, BaseInspectFragment.name))
    }

    override fun initAdapter() {
        inspectsAdapter = InspectsAdapter(context(), BaseInspectFragment.name)
    }
}
