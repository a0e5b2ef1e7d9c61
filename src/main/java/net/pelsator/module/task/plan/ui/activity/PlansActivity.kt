/*
 * Shows plans in a pull-to-refresh list backed by PlansAdapter and a PlansPresenter. onCreate
 * builds the layout and then initView wires the list and asks the presenter for plans. The
 * presenter answers through renderPlans, showProgress and hideProgress, and the last two drive the
 * refresh spinner. Tapping a row opens PlanNodesActivity for that plan's id. getCallingIntent
 * stores its category in a companion field, not in the intent.
 */
package net.pelsator.module.task.plan.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.plan.entity.VoPlan
import net.pelsator.module.task.plan.presenter.PlansPresenter
import net.pelsator.module.task.plan.ui.adapter.PlansAdapter

/**
 * 计划列表界面
 */
@Route(path = "/plan/list")
class PlansActivity : BaseActivity<IPlanContract.IPlansPresenter>(), IPlanContract.IPlansView {

    /**
     * Null until initView runs, so renderPlans (which uses !!) throws if plans arrive before the
     * adapter exists.
     */
    private var adapter: PlansAdapter? = null
    override fun renderPlans(task: List<VoPlan>) {
        // Hands the adapter the whole list, so each refresh sets the rows from the new result.
        adapter!!.setObjectList(task)
    }

    override fun createPresenter(): IPlanContract.IPlansPresenter {
        return PlansPresenter()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Sets up the layout that every later findViewById call looks up, so it must run before
        // initView.
        createView(R.layout.task_activity_plan_list, R.string.task_plan_title, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        adapter = PlansAdapter(context())
        // A pull gesture re-requests plans. The spinner stays on until the presenter calls
        // hideProgress.
        findViewById<SwipeRefreshLayout>(R.id.task_sr_plan_refresh).setOnRefreshListener { presenter.getPlans() }
        findViewById<RecyclerView>(R.id.task_rv_plan_list).adapter = adapter
        findViewById<RecyclerView>(R.id.task_rv_plan_list).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.task_rv_plan_list).addItemDecoration(YZRecyclerViewDivider.create())
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoPlan> {
            override fun onItemClick(obj: VoPlan, position: Int) {
                startActivity(PlanNodesActivity.getCallingIntent(context(),obj.id))
            }
        })
        // The first load is started last, after the adapter is built and attached, so renderPlans
        // finds a non-null adapter.
        presenter.getPlans()
    }

    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.task_sr_plan_refresh).isRefreshing = true
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.task_sr_plan_refresh).isRefreshing = false
    }

    companion object {

        /**
         * One value shared by all instances. It holds the category from the latest
         * getCallingIntent call, or "default" if none was made.
         */
        var moduCategory: String = "default"

        fun getCallingIntent(context:Context,category:String): Intent {
            val intent = Intent(context, PlansActivity::class.java)
            // Each call overwrites the shared field, and the returned intent carries no extras.
            PlansActivity.moduCategory = category
            return intent
        }
    }
}
