/*
 * Shows one plan's nodes in a pull-to-refresh list. The nodes come from PlanNodesPresenter, keyed
 * by the plan id in the arguments, the type a subclass returns and an optional screen filter.
 * Initial load, loadData, pull to refresh, a filter change and a filter reset all go through
 * getData. The presenter answers through renderPlanNodes, and its showProgress and hideProgress
 * toggle the refresh spinner. Subclasses only choose the plan type.
 */
package net.pelsator.module.task.plan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.task_fragment_list.*
import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.entity.VoPlanScreen
import net.pelsator.module.task.plan.presenter.PlanNodesPresenter
import net.pelsator.module.task.plan.ui.activity.PlanNodeDetailActivity
import net.pelsator.module.task.plan.ui.adapter.PlanNodesAdapter

abstract class BaseMyPlanNodeFragment: BaseBarFragment<PlanNodesPresenter>(),IPlanContract.IPlanNodesView {
    private var adapter: PlanNodesAdapter? = null
    private var voScreen: VoPlanScreen? = null
    /**
     * Stays empty when there are no arguments. getData unwraps it with !!, so it must be non-null
     * whenever a load runs.
     */
    private var planId: String?=""
    override fun createPresenter(): PlanNodesPresenter {
        return PlanNodesPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View {
        return createView(inflater, container, R.layout.task_fragment_list)
    }
    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        initView()
    }
    private fun initView(){
        // The adapter is built before getData is called at the end of this method, because
        // renderPlanNodes dereferences it with !!.
        adapter=PlanNodesAdapter(context())
        task_rv_list.adapter=adapter
        task_rv_list.layoutManager=LinearLayoutManager(context())
        task_sr_list_refresh.setOnRefreshListener { getData() }
        adapter!!.setOnItemClickListener(object: BaseRecyclerViewAdapter.OnItemClickListener<VoPlanNode> {
            override fun onItemClick(node: VoPlanNode, position: Int) {
                // A tap opens the detail screen for that node's id, and a node whose _id is null
                // throws here.
                startActivity(PlanNodeDetailActivity.getCallingIntent(context(),node._id!!))
            }

        })
        getData()
    }
    override fun initIntent() {
        arguments?.let {
            planId=arguments.getString(PlanConstant.KEY_PLAN_ID)
        }
    }

    override fun loadData() {
        getData()
    }

    /**
     * An empty result only hides the list behind the empty view. The adapter keeps its previous
     * rows, which reappear if a later non-empty result arrives.
     */
    override fun renderPlanNodes(task: List<VoPlanNode>) {
        if(task.isEmpty()){
            task_ev_list.visibility=View.VISIBLE
            task_rv_list.visibility=View.GONE
        }else{
            task_ev_list.visibility=View.GONE
            task_rv_list.visibility=View.VISIBLE
            adapter!!.setObjectList(task)
        }
    }
    /**
     * The third argument is always null here, and voScreen is null whenever no filter is active.
     */
    fun getData(){
        presenter.getPlanNodes(planId!!,getPlanType(),null,voScreen)
    }
    override fun showProgress() {
        task_sr_list_refresh.isRefreshing=true
    }

    override fun hideProgress() {
        task_sr_list_refresh.isRefreshing=false
    }
    /**
     * Replaces the filter wholesale, so passing null clears it, and the list reloads immediately.
     */
    fun onScreen(voScreen: VoPlanScreen?){
        this.voScreen=voScreen
        getData()
    }
    /**
     * Reloads even when no filter was set, so this also works as a plain refresh.
     */
    fun resetScreen(){
        if(this.voScreen!=null){
            this.voScreen=null
        }
        getData()
    }
    fun getScreen():VoPlanScreen?{
        return voScreen
    }

    abstract fun getPlanType():String
}
