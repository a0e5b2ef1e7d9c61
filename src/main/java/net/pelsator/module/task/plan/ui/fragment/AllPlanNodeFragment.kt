/*
 * Lists the nodes of one plan. initIntent takes the plan id from the arguments, and initView
 * builds the adapter, wires pull-to-refresh and item clicks, then calls getData. The presenter
 * answers through renderPlanNodes, showProgress and hideProgress. The current screen filter is
 * sent with every request. A result from the screen activity replaces it and reloads, and
 * resetScreen clears it and reloads.
 */
package net.pelsator.module.task.plan.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.constant.TaskConstant
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.entity.VoPlanScreen
import net.pelsator.module.task.plan.presenter.PlanNodesPresenter
import net.pelsator.module.task.plan.ui.activity.PlanNodeDetailActivity
import net.pelsator.module.task.plan.ui.adapter.PlanNodesAllAdapter

open class AllPlanNodeFragment:BaseFragment<IPlanContract.IPlanNodesPresenter>(),IPlanContract.IPlanNodesView {
var adapter: PlanNodesAllAdapter? = null
    private set
    /**
     * Starts as an empty string, but getString yields null when KEY_PLAN_ID is absent, and getData
     * asserts it non-null, so the arguments must carry that key before any load.
     */
    private var planId: String? = ""
    var screen: VoPlanScreen? = null
    private set
    override fun createPresenter(): IPlanContract.IPlanNodesPresenter = PlanNodesPresenter()

    /**
     * An empty list hides the RecyclerView behind the empty view and leaves the adapter's previous
     * items untouched; a non-empty list does the reverse and replaces the adapter contents, which
     * requires initView to have created the adapter.
     */
    override fun renderPlanNodes(task: List<VoPlanNode>) {
        if (task.isEmpty()){
            view.findViewById<YZEmptyView>(R.id.task_ev_list).visibility=View.VISIBLE
            view.findViewById<RecyclerView>(R.id.task_rv_list).visibility=View.GONE
        }else{
            view.findViewById<YZEmptyView>(R.id.task_ev_list).visibility=View.GONE
            view.findViewById<RecyclerView>(R.id.task_rv_list).visibility=View.VISIBLE
            adapter!!.setObjectList(task)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are asserted non-null, so this fragment must be attached to
        // a container.
        return createView(inflater!!,container!!,R.layout.task_fragment_list)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val context = context()
        adapter= PlanNodesAllAdapter(context)
        view.findViewById<RecyclerView>(R.id.task_rv_list).adapter=adapter
        view.findViewById<RecyclerView>(R.id.task_rv_list).layoutManager=LinearLayoutManager(context())
        // Refreshing repeats the same request with whatever screen filter is current.
        view.findViewById<SwipeRefreshLayout>(R.id.task_sr_list_refresh).setOnRefreshListener { getData() }
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoPlanNode>{
            override fun onItemClick(t: VoPlanNode, position: Int) {
                val context = context()
                // The clicked node must have a non-null _id, which is passed to
                // PlanNodeDetailActivity.
                startActivity(PlanNodeDetailActivity.getCallingIntent(context,t._id!!))
            }
        })
        // The first load runs once the list, adapter and listeners are in place, so the
        // presenter's reply always finds the adapter set.
        getData()
    }

    override fun initIntent() {
        if (arguments!=null){

            planId=arguments.getString(PlanConstant.KEY_PLAN_ID)

        }
    }

    override fun showProgress() {
        view.findViewById<SwipeRefreshLayout>(R.id.task_sr_list_refresh).isRefreshing=true
    }

    override fun hideProgress() {
        view.findViewById<SwipeRefreshLayout>(R.id.task_sr_list_refresh).isRefreshing=false
    }

    /**
     * Open so subclasses can supply their own data; the empty string and zero are passed unchanged
     * on every call.
     */
    open fun getData() {
        presenter.getPlanNodes(planId!!, "", 0, screen)
    }

    /**
     * Reloads only when a filter was active, so resetting an unfiltered list sends no request.
     */
    fun resetScreen() {
        if (screen!=null){
            screen=null
            getData()
        }

    }

    companion object {
        fun newInstance(bundle:Bundle):net.pelsator.module.task.plan.ui.fragment.AllPlanNodeFragment{
            val planNodeFragment = net.pelsator.module.task.plan.ui.fragment.AllPlanNodeFragment()
            planNodeFragment.arguments=bundle
            return planNodeFragment
        }
    }

    override fun loadData() {
        getData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying data from REQUEST_TASK_SCREEN_ACTIVITY is handled; an empty
        // JSON string leaves the filter unchanged and triggers no reload.
        if (resultCode==Activity.RESULT_OK && data!=null){
            if (requestCode== TaskConstant.REQUEST_TASK_SCREEN_ACTIVITY){
                val json = data.getStringExtra(TaskConstant.KEY_TASKS_SCREEN)
                if (!TextUtils.isEmpty(json)){
                    screen = JsonSerializer.getInstance().deserialize(json,VoPlanScreen::class.java)
                    getData()
                }
            }
        }
    }
}
