/*
 * Defines the screen for creating a new reckon: it only sets its own title and supplies a launch
 * intent. The rest of the creation flow comes from CostCreateActivity.
 */
package net.pelsator.module.cost.reckon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.activity.CostCreateActivity

class ReckonCreateActivity : CostCreateActivity(){
    override fun initTitle() {
        setTitle(getString(R.string.cost_new_estimate))
    }

    companion object {
        /**
         * Copies the caller's bundle in first and then writes the template id and process flag, so
         * those two keys win over same-named keys in the bundle.
         */
        fun getCallingIntent(context: Context, templateId: String, process: Boolean?, bundle: Bundle?): Intent {
            val callingIntent = Intent(context, ReckonCreateActivity::class.java)
            if (bundle != null) callingIntent.putExtras(bundle)
            callingIntent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            callingIntent.putExtra("KEK_SHEET_PROCESS", process)
            return callingIntent
        }
    }
}
