/*
 * Builds the launch Intent for the tender create screen, whose behavior is all inherited from
 * CostCreateActivity.
 */
package net.pelsator.module.cost.tender.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import java.io.Serializable

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity

class TenderCreateActivity : CostCreateActivity() {

    companion object {
        /**
         * Extras from bundle are copied first, so templateId and process overwrite any keys of the
         * same name it carries. Casting process to Serializable? selects that putExtra overload,
         * and a null process is stored as a null value.
         */
        fun getCallingIntent(context: Context, templateId: String, process: Boolean?, bundle: Bundle?): Intent {
            val intent = Intent(context, TenderCreateActivity::class.java)
            if (null != bundle) {
                intent.putExtras(bundle)
            }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", templateId)
            intent.putExtra("KEK_SHEET_PROCESS", process as Serializable?)
            return intent
        }
    }

}
