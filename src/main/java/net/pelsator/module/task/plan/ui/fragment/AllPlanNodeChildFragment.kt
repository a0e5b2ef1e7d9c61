/*
 * Shows a fixed list of child nodes in place of a query to the presenter. initIntent parses a JSON
 * list of VoPlanNode taken from YzBigIntentUtils, and getData hands that list straight to the
 * adapter. As a result, pull-to-refresh and filter changes show the same list again.
 */
package net.pelsator.module.task.plan.ui.fragment

import android.os.Bundle
import android.text.TextUtils

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YzBigIntentUtils
import net.pelsator.module.task.plan.entity.VoPlanNode

class AllPlanNodeChildFragment:AllPlanNodeFragment(){
    private var childNode:List<VoPlanNode> = mutableListOf()
    override fun initIntent() {
        if (arguments!=null){
            // The JSON is read from the shared YzBigIntentUtils extra, not from the bundle; it is
            // only read when arguments are set, and a null or empty string leaves the empty list
            // in place.
            val planParentJson = YzBigIntentUtils.getInstance().extra as String?
            if (!TextUtils.isEmpty(planParentJson)){
                childNode = JsonSerializer.getInstance().fromJsonList(planParentJson,VoPlanNode::class.java)
            }
        }
    }

    override fun getData() {
        if (adapter!=null && childNode!=null){
            adapter?.objectList = childNode
        }
    }

    companion object {
        fun newInstance(bundle:Bundle): AllPlanNodeChildFragment{
            val allPlanNodeFragment = AllPlanNodeChildFragment()
            allPlanNodeFragment.arguments=bundle
            return allPlanNodeFragment
        }
    }
}
