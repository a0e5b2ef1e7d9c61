/*
 * Builds the launch intent for the adjustment create screen, which adds no behaviour of its own to
 * CostCreateActivity.
 */
package net.pelsator.module.cost.change.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity

class ChangesCreateActivity : CostCreateActivity() {
    companion object {
        fun getCallingIntent(context: Context, templateId: String, isProcess: Boolean?, bundle: Bundle?): Intent {
            val intent = Intent(context, ChangesCreateActivity::class.java)
            // The optional bundle is copied first, so the template id and process flag written
            // after it replace any keys of the same name that it carries.
            if (bundle != null) intent.putExtras(bundle)
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_PROCESS", isProcess)
            return intent
        }
    }
}
