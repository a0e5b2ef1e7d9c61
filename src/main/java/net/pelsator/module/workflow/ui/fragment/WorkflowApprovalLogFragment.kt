/*
 * Shows the approval history of one workflow resource as a pull-to-refresh list, and switches to
 * an empty view when no records come back. The resource id, type and category come from the
 * arguments: the id drives every load, and the type and category go to the adapter. Every load
 * goes through getData to the presenter, which answers through renderArrovalLogList and the
 * progress callbacks. getData runs when the view is created, on swipe, from loadData and on each
 * WorkflowRefreshEvent.
 */
package net.pelsator.module.workflow.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.workflow.R
import net.pelsator.module.workflow.contract.IWorkflowContract
import net.pelsator.module.workflow.model.entity.VoProcessRecord
import net.pelsator.module.workflow.presenter.TaskApprovalLogPresenter
import net.pelsator.module.workflow.ui.adapter.WorkflowApprovalLogAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so it can be looked up by path.
 */
@Route(path = "/workflow/approval/log")
class WorkflowApprovalLogFragment : BaseFragment<IWorkflowContract.IApprovalLogPresenter>(), IWorkflowContract.IApprovalLogView {


    private var adapter: WorkflowApprovalLogAdapter? = null

    /**
     * Read from the arguments; while it is null or empty, no load is ever requested.
     */
    private var resoureceId: String? = null
    private var type: String? = null
    private var categoryName:String?=null

    override fun createPresenter(): IWorkflowContract.IApprovalLogPresenter? = TaskApprovalLogPresenter()

    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View {
        return createView(inflater!!, group!!, R.layout.workflow_fragment_approval_log)
    }

    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while a
        // view exists for the view!! lookups.
        EventBus.getDefault().register(this)
        initView()
        getData()


    }



    override fun initIntent() {
        if (arguments != null) {
            // A missing key leaves its field null, so the keys must match those the caller put in
            // the bundle.
            resoureceId = arguments!!.getString("WORKFLOW_RESOURCE_ID")
            type = arguments!!.getString("WORKFLOW_RESOURCE_TYPE")
            categoryName= arguments!!.getString("WORKFLOW_RESOURCE_CATEGORY")
        }
    }

    private fun initView() {

        adapter = WorkflowApprovalLogAdapter(context())
        view!!.findViewById<RecyclerView>(R.id.task_rv_approval_log).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.task_rv_approval_log).layoutManager = LinearLayoutManager(context())
        view!!.findViewById<RecyclerView>(R.id.task_rv_approval_log).addItemDecoration(YZRecyclerViewDivider.create())
        view!!.findViewById<SwipeRefreshLayout>(R.id.task_sr_approval_log).setOnRefreshListener {
            getData()
        }
        // Passes the type and category read in initIntent; each is null if the arguments lacked
        // it.
        adapter!!.setTypeResult(type, categoryName)

    }

    // Loads the log only when a resource id was passed in
    private fun getData() {
        if (!TextUtils.isEmpty(resoureceId)) {
            presenter.getApprovalLog(resoureceId)
        }
    }

    override fun renderArrovalLogList(approvalList: List<VoProcessRecord>) {
        // On an empty result the adapter is not cleared, only hidden behind the empty view; a
        // later non-empty result replaces its list.
        if (approvalList.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.task_rv_approval_log).visibility = View.GONE
            view!!.findViewById<YZEmptyView>(R.id.task_ev_list).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.task_rv_approval_log).visibility = View.VISIBLE
            view!!.findViewById<YZEmptyView>(R.id.task_ev_list).visibility = View.GONE
            adapter!!.setObjectList(approvalList)


        }
    }

    override fun showProgress() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.task_sr_approval_log).isRefreshing=true
    }

    override fun hideProgress() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.task_sr_approval_log).isRefreshing=false
    }

    override fun onDestroyView() {

        super.onDestroyView()
        EventBus.getDefault().unregister(this)

    }

    /**
     * MAIN mode delivers on the UI thread, so getData runs there whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinishEvent(refreshEvent: WorkflowRefreshEvent) {
        getData()
    }

    override fun loadData() {
        getData()
    }


}
