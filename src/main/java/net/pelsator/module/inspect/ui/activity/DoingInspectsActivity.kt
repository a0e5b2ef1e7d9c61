/*
 * Lists inspection issues under rectification on top of BaseInspectsActivity. This class chooses
 * the presenter, a plain InspectsAdapter with state display left on, and the doing title. It also
 * picks the detail screen and DoingInspectSearchActivity as the places to go.
 */
package net.pelsator.module.inspect.ui.activity

import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.presenter.DoingInspectsPresenter
import net.pelsator.module.inspect.ui.activity.base.BaseInspectsActivity
import net.pelsator.module.inspect.ui.adapter.InspectsAdapter

/**
 * Description: 质量问题正在整改的列表界面
 */

class DoingInspectsActivity : BaseInspectsActivity<DoingInspectsPresenter>() {

    override fun createPresenter(): DoingInspectsPresenter = DoingInspectsPresenter()


    override fun moveToDetail(id:String?) {
        // The id must be non-null, because !! throws before the detail intent is built.
        startActivity(InspectDetailActivity.getCallingIntent(context(),id!!,category,name))
    }

    override fun moveToSearch() {
        startActivity( DoingInspectSearchActivity.getCallingIntent(context(), category))
    }

    override fun initAdapter() {
        // Unlike the completed list, this adapter does not call setHideState.
        inspectsAdapter = InspectsAdapter(context(), name)
    }


    override fun getTitleId(): Int {
        return R.string.base_doing
    }

    companion object
}
