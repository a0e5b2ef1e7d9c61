/*
 * Lists in-progress inspections through the shared BaseInspectFragment flow. It pairs
 * DoingInspectsPresenter with DoingInspectSearchActivity for search and InspectDetailActivity for
 * opening an item.
 */
package net.pelsator.module.inspect.ui.fragment

import net.pelsator.module.inspect.presenter.DoingInspectsPresenter
import net.pelsator.module.inspect.ui.activity.DoingInspectSearchActivity
import net.pelsator.module.inspect.ui.activity.InspectDetailActivity
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

class DoingInspectsFragment: BaseInspectFragment<DoingInspectsPresenter>() {

    override fun moveToDetail(id: String?) {
        // The !! makes a null id throw before the detail activity is started.
        startActivity(InspectDetailActivity.getCallingIntent(context(), id!!, category, name))
    }

    override fun initAdapter() {
        // A plain InspectsAdapter, with neither setDraft nor setHideState applied.
        inspectsAdapter = InspectsAdapter(context(), name)
    }

    override fun moveToSearch() {
        startActivity(DoingInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun createPresenter(): DoingInspectsPresenter {
        return DoingInspectsPresenter()
    }
}
