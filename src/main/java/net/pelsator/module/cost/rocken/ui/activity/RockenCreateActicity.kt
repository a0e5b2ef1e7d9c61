/*
 * Cost-creation screen for the estimate module; it only sets its own title and offers a
 * launch-intent factory like the other creation screens.
 */
package net.pelsator.module.cost.rocken.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.ui.activity.CostCreateActivity
import net.pelsator.module.sheet.constant.SheetConstant

class RockenCreateActicity : CostCreateActivity() {
    /**
     * Overrides the base title with the new-estimate string resource.
     */
    override fun initTitle() {
        setTitle(getString(R.string.cost_new_estimate))

    }
    companion object {
        fun getCallingIntent(context: Context, tempalteId: String, b: Boolean?, bundle: Bundle?): Intent {
            val intent : Intent = Intent(context, RockenCreateActicity::class.java)
            // Extras from the bundle are applied first, so the template id and flag set next
            // overwrite any matching keys.
            bundle?.let { intent.putExtras(it) }
            intent.putExtra(SheetConstant.KEK_SHEETS_TEMPLATE_ID, tempalteId)
            intent.putExtra(SheetConstant.KEK_SHEET_PROCESS, b)
            return intent
        }

    }
}
