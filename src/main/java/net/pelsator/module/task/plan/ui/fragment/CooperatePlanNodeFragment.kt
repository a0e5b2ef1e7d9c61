/*
 * A plan node list fixed to the cooperate type. newInstance stores the given bundle, possibly
 * null, as arguments, and the base class reads the plan id from it.
 */
package net.pelsator.module.task.plan.ui.fragment

import android.os.Bundle
import net.pelsator.module.task.plan.PlanTypeEnum

class CooperatePlanNodeFragment : BaseMyPlanNodeFragment() {
   override fun getPlanType(): String {
       return PlanTypeEnum.COOPERATE.value
   }
    companion object {
        fun newInstance(bundle: Bundle?) : CooperatePlanNodeFragment {
            val fragment = CooperatePlanNodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
