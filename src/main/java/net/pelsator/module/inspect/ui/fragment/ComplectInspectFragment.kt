/*
 * Lists completed inspections through the shared BaseInspectFragment flow. It supplies
 * CompleteInspectsPresenter, opens CompleteInspectSearchActivity for search and
 * InspectDetailActivity for an item.
 */
package net.pelsator.module.inspect.ui.fragment

import net.pelsator.module.inspect.presenter.CompleteInspectsPresenter
import net.pelsator.module.inspect.ui.activity.CompleteInspectSearchActivity
import net.pelsator.module.inspect.ui.activity.InspectDetailActivity
import net.pelsator.module.inspect.ui.activity.base.BaseInspectFragment
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

class ComplectInspectFragment: BaseInspectFragment<CompleteInspectsPresenter>() {
    override fun initAdapter() {
        inspectsAdapter = InspectsAdapter(context(), name)
        // Of the three list fragments built on InspectsAdapter, only this one turns on
        // setHideState.
        inspectsAdapter!!.setHideState(true)
    }

    override fun moveToSearch() {
        startActivity(CompleteInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun moveToDetail(id: String?) {
        // The !! makes a null id throw before any activity starts. The category and name passed
        // here come from the base fragment.
        startActivity(InspectDetailActivity.getCallingIntent(context(), id!!, category, name))
    }

    override fun createPresenter(): CompleteInspectsPresenter {
        return CompleteInspectsPresenter()
    }

}
