/*
 * Shows personal plan-node statistics by reusing the all-nodes statistics screen: same layout and
 * presenter, but the per-user chart is hidden. Only the data requests differ.
 */
package net.pelsator.module.task.plan.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import net.pelsator.module.task.R

class PlanNodesPersonalStatisticActivity : PlanNodesAllStatisticActivity() {
    override fun initView() {
        super.initView()
        // the per-user chart is not shown for personal statistics
        val llUser=findViewById(R.id.task_plan_node_ll_user_chart) as LinearLayout
        llUser.visibility=View.GONE
    }
    override fun getData() {
        // Both requests use planId from the base screen and the same true and "default" arguments.
        presenter.getStatisticByState(planId,true, "default")
        presenter.getStatisticByUser(planId, true, "default")
    }
    companion object {
        /**
         * The caller's extras are copied unchanged, so the plan id passed by PlanNodesActivity
         * reaches planId; a null bundle gives an intent without extras.
         */
        fun getCallingIntent(context: Context, bundle: Bundle?): Intent {
            val intent=Intent(context,PlanNodesPersonalStatisticActivity::class.java)
            if (bundle!=null){
                intent.putExtras(bundle)
            }
            return intent
        }
    }
}
