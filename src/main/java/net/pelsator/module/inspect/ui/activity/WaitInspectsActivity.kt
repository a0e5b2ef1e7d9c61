/*
 * List screen for waiting inspects. It plugs its presenter, title, adapter and navigation into
 * BaseInspectsActivity, passing the inherited category and name to both the detail screen and the
 * search screen.
 */
package net.pelsator.module.inspect.ui.activity

import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.WaitInspectsPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectsActivity
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

class WaitInspectsActivity : BaseInspectsActivity<WaitInspectsPresenter>() {

    companion object {
    }

    override fun moveToDetail(inspectId: String?) {
        // Throws NullPointerException when inspectId is null, before any screen is started.
        startActivity(InspectDetailActivity.getCallingIntent(context(), inspectId!!, category, name))
    }

    override fun initAdapter() {
        inspectsAdapter = InspectsAdapter(context(), name)
    }

    override fun moveToSearch() {
        // The search screen receives the same category, which it stores under
        // "KEK_SHEET_CATEGORY".
        startActivity(WaitInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun getTitleId() = R.string.base_todo

    override fun createPresenter() = WaitInspectsPresenter()
}
