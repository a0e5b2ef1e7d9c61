/*
 * A plan node list fixed to the execute type. newInstance stores the given bundle, possibly null,
 * as arguments, and the base class reads the plan id from it.
 */
package net.pelsator.module.task.plan.ui.fragment

import android.os.Bundle
import net.pelsator.module.task.plan.PlanTypeEnum

class ExcutePlanNodeFragment : BaseMyPlanNodeFragment() {
   override fun getPlanType(): String {
       return PlanTypeEnum.EXCUTE.value
   }
    companion object {
        fun newInstance(bundle: Bundle?) : ExcutePlanNodeFragment {
            val fragment = ExcutePlanNodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
