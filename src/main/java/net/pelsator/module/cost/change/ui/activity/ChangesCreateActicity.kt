/*
 * Subclass of the shared cost-creation activity whose only addition is a factory for its launch
 * intent.
 */
package net.pelsator.module.cost.change.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity
import net.pelsator.module.sheet.constant.SheetConstant

class ChangesCreateActicity : CostCreateActivity(){
    companion object {
        fun getCallingIntent(context: Context, tempalteId: String, b: Boolean?, bundle: Bundle?): Intent {
            val intent : Intent = Intent(context, ChangesCreateActicity::class.java)
            // Caller extras go in first, so the explicit template id and process flag replace any
            // same-key values in the bundle.
            bundle?.let { intent.putExtras(it) }
            intent.putExtra(SheetConstant.KEK_SHEETS_TEMPLATE_ID, tempalteId)
            intent.putExtra(SheetConstant.KEK_SHEET_PROCESS, b)
            return intent
        }

    }
}
