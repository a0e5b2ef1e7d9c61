/*
 * Launch helper for the estimate create screen, whose behaviour is inherited from
 * CostCreateActivity.
 */
package net.pelsator.module.cost.estimate.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity

class EstimateCreateActicity: CostCreateActivity() {
    companion object {
        fun getCallingIntent(context: Context,tempalteId: String,processs: Boolean?,bundle: Bundle?):Intent{
            val intent = Intent(context,EstimateCreateActicity::class.java)
            // The bundle's extras are copied first, so the template id and process flag added
            // after it replace any values stored under the same keys.
            if (null!=bundle){
                intent.putExtras(bundle)
            }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID",tempalteId)
            intent.putExtra("KEK_SHEET_PROCESS",processs)
            return intent
        }
    }
}
