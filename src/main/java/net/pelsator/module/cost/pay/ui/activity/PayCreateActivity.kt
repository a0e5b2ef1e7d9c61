/*
 * Builds the launch intent for PayCreateActivity, which adds nothing to CostCreateActivity beyond
 * this factory. The template id, flow flag and the chosen contract's id, name and amounts travel
 * as extras, with every amount passed as a string.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity

class PayCreateActivity : CostCreateActivity() {
    companion object {
        fun getCallingIntent(context: Context, templateId: String, flowType: Boolean?, extras: Bundle?, contractId: String, contractName: String, contractTotalValue:String, contractAdvanceValue: String , contractFinishedTotalValue: String , contractAdjustValue: String): Intent {
            val intent = Intent(context, PayCreateActivity::class.java)
            // Extras are copied first, so any named key set below overwrites a same-named entry in
            // the bundle; a null bundle is skipped.
            extras?.let { intent.putExtras(extras) }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID",templateId)
            intent.putExtra("KEK_SHEET_PROCESS",flowType)
            intent.putExtra("CONTRACT_ID",contractId)
            intent.putExtra("CONTRACT_NAME",contractName)
            intent.putExtra("CONTRACT_TOTAL_VALUE",contractTotalValue)
            intent.putExtra("CONTRACT_ADVANCE_VALUE",contractAdvanceValue)
            intent.putExtra("CONTRACT_FINISHED_TOTAL_VALUE",contractFinishedTotalValue)
            intent.putExtra("CONTRACT_ADJUST_VALUE",contractAdjustValue)
            return intent
        }
    }
}
