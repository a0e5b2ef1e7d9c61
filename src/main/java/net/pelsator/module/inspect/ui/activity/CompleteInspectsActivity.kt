/*
 * Lists completed inspection issues on top of BaseInspectsActivity. This class plugs in the
 * presenter, an adapter with state display hidden, the completed title resource, and the detail
 * and completed-search screens to open.
 */
package net.pelsator.module.inspect.ui.activity

import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.CompleteInspectsPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectsActivity
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

/**
 *  质量验收问题列表
 */

class CompleteInspectsActivity : BaseInspectsActivity<CompleteInspectsPresenter>() {

    override fun createPresenter(): CompleteInspectsPresenter = CompleteInspectsPresenter()


    override fun moveToDetail(id:String?) {
        // A null id throws NullPointerException here instead of opening the detail screen.
        startActivity(InspectDetailActivity.getCallingIntent(context(),id!!,category,name))
    }

    override fun moveToSearch() {
        startActivity(CompleteInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun initAdapter() {
        inspectsAdapter = InspectsAdapter(context(), name)
        // The !! relies on the assignment just above, and hiding the state marks this list apart
        // from the doing list, which keeps it shown.
        inspectsAdapter!!.setHideState(true)
    }


    override fun getTitleId(): Int {
        return R.string.base_complete
    }


    companion object
}
