/*
 * Supplies the launch Intent for a create screen whose behaviour is inherited from
 * CostCreateActivity.
 */
package net.pelsator.module.cost.completed.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity

class CompletedCreateActicity : CostCreateActivity() {


    companion object {
        fun getCallingIntent(context: Context, tempalteId: String, process: Boolean?, bundle: Bundle?): Intent {
            val intent = Intent(context, CompletedCreateActicity::class.java)
            // Caller extras are copied first, so the template id and process flag written after
            // them replace any same-named keys from the bundle.
            bundle?.apply { intent.putExtras(bundle) }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", tempalteId)
            intent.putExtra("KEK_SHEET_PROCESS", process)
            return intent
        }
    }


}
