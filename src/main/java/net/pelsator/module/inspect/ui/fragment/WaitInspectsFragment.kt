/*
 * Lists waiting inspections through the shared BaseInspectFragment flow. It pairs
 * WaitInspectsPresenter with WaitInspectSearchActivity for search and InspectDetailActivity for
 * opening an item.
 */
package net.pelsator.module.inspect.ui.fragment

import net.pelsator.module.inspect.presenter.WaitInspectsPresenter
import net.pelsator.module.inspect.ui.activity.InspectDetailActivity
import net.pelsator.module.inspect.ui.activity.WaitInspectSearchActivity
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

class WaitInspectsFragment: BaseInspectFragment<WaitInspectsPresenter>() {

    override fun moveToDetail(id: String?) {
        // The !! makes a null id throw before the detail activity is started.
        startActivity(InspectDetailActivity.getCallingIntent(context(), id!!, category, name))
    }

    override fun initAdapter() {
        // A plain InspectsAdapter, with neither setDraft nor setHideState applied.
        inspectsAdapter = InspectsAdapter(context(), name)
    }

    override fun moveToSearch() {
        startActivity(WaitInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun createPresenter(): WaitInspectsPresenter {
        return WaitInspectsPresenter()
    }
}
