/*
 * Plan-list counterpart of the manage fragment. It plugs a ProgrammesPlanPresenter and a
 * ProgrammePlanAdapter into the base list fragment. The presenter is created and bound in
 * onCreate, getData requests plans for getType(), and results come back through the render and
 * refresh callbacks. Tapping a plan opens ProgrammePlanDetailActivity with its id, name, the
 * fragment type and the plan's state.
 */
package net.pelsator.module.programme.ui.fragment.base

import android.os.Bundle

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.programme.R
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.VoCount
import net.pelsator.module.programme.model.entity.VoProgrammePlan
import net.pelsator.module.programme.presenter.ProgrammesPlanPresenter
import net.pelsator.module.programme.ui.activity.ProgrammePlanDetailActivity
import net.pelsator.module.programme.ui.adapter.ProgrammePlanAdapter

abstract class BaseProgrammesPlanFragment : BaseProgrammesFragment<ProgrammePlanAdapter>(), IProgrammeContract.IProgramesPlanView {

    /**
     * Subclasses can read the presenter; only this class assigns it.
     */
    protected var planPresenter: ProgrammesPlanPresenter? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        planPresenter = ProgrammesPlanPresenter()
        // The presenter is bound right after creation, so createPresenter returns the same bound
        // instance.
        bindView(planPresenter!!)
    }

    override fun initAdapter() {
        adapter = ProgrammePlanAdapter(context())
        // Besides id and name, the plan's state is passed so the detail screen receives it with
        // the type.
        adapter!!.setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener<VoProgrammePlan> { plan, _ ->
            startActivity(ProgrammePlanDetailActivity.getCallingIntent(context(), plan.id, plan.name, getType(), plan.state))
        })
    }

    override fun getData() {
        // The safe call makes this a no-op while planPresenter is still null.
        planPresenter?.getProgrammePlans(getType())
    }

    override fun createPresenter(): ProgrammesPlanPresenter? {
        return planPresenter
    }


    /****************************IPrograme PlanView callback******************************/

    override fun renderProgrammes(voProgrammePlans: List<VoProgrammePlan>) {

        // With no plans the empty view is shown and the adapter keeps whatever list it had before.
        if (!voProgrammePlans.isEmpty()) {
            showData()
            adapter!!.setObjectList(voProgrammePlans)
        } else {
            showEmpty()
        }
        adapter!!.hideLoadMore()
    }

    /**
     * Appends the next page; an empty page leaves the list as it is, and the footer is hidden
     * either way.
     */
    override fun renderNextPage(voProgrammePlans: List<VoProgrammePlan>) {
        if (!voProgrammePlans.isEmpty()) {
            adapter!!.addData(voProgrammePlans)
        }
        adapter!!.hideLoadMore()
    }


    override fun showRefresh() {
        // Starts the SwipeRefreshLayout spinner; this throws if the view has already been
        // destroyed.
        view!!.findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = true
    }

    override fun hideRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = false
    }

    override fun setTodoNum(voCount: VoCount) {
    }


}
