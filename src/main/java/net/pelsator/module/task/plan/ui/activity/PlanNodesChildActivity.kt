/*
 * Shows the child nodes of one plan node in a single fragment below a header that names the
 * parent. getCallingIntent serializes the child list to JSON and adds the parent name, and the
 * fragment is built from these extras. initIntent copies the name into the name field, which
 * starts empty, and the header shows whatever that field holds when initView runs. Tapping the
 * header or pressing back closes the screen.
 */
package net.pelsator.module.task.plan.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.plan.entity.VoPlanNode
import net.pelsator.module.task.plan.ui.fragment.AllPlanNodeChildFragment

class PlanNodesChildActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var name:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.task_activity_layout,R.string.base_child_node,true,true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        addFragment(R.id.fragmentContainer,AllPlanNodeChildFragment.newInstance(intent.extras))
        val tvParentName=findViewById(R.id.task_tv_parent_node_name) as TextView
        tvParentName.text=getString(R.string.task_plan_node_parent)+name
        val llParent=findViewById(R.id.task_ll_parent_node) as LinearLayout
        // Tapping the parent header just finishes this screen, without the extra popping done on
        // back.
        llParent.setOnClickListener { finish() }
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? = null

    companion object {
        fun getCallingIntent(context: Context, nodes: MutableList<VoPlanNode>?,nodeName:String): Intent {
            val intent= Intent(context,PlanNodesChildActivity::class.java)
            // A null or empty list adds no child extra at all, so the fragment sees the key
            // missing rather than an empty JSON array.
            if (nodes!=null&& !nodes.isEmpty()){
                intent.putExtra(PlanConstant.KEY_PLAN_NODE_CHILD,JsonSerializer.getInstance().serialize(nodes))
            }
            intent.putExtra(PlanConstant.KEY_PLAN_NODE_NAME,nodeName)
            return intent
        }
    }

    override fun initIntent() {
        if (intent != null) {
            name=intent.extras.getString(PlanConstant.KEY_PLAN_NODE_NAME)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling finishes this screen, popAllActivityUntillOne is called
        // with PlanNodesActivity as the target.
        YZActivityManager.getInstance().popAllActivityUntillOne(PlanNodesActivity::class.java)
    }
}
