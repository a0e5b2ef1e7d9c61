/*
 * A plan node list fixed to the responsible type. newInstance stores the given bundle, possibly
 * null, as arguments, and the base class reads the plan id from it.
 */
package net.pelsator.module.task.plan.ui.fragment

import android.os.Bundle
import net.pelsator.module.task.plan.PlanTypeEnum

class ResponseblePlanNodeFragment : BaseMyPlanNodeFragment() {
   override fun getPlanType(): String {
       return PlanTypeEnum.RESPONSIBLE.value
   }
    companion object {
        fun newInstance(bundle: Bundle?) : ResponseblePlanNodeFragment {
            val fragment = ResponseblePlanNodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
