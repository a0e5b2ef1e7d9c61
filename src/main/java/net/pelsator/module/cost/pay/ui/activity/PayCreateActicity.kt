/*
 * Subclass of the shared cost-creation activity whose factory builds a launch intent holding the
 * template and process extras plus contract id, name and three value strings.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity
import net.pelsator.module.sheet.constant.SheetConstant

class PayCreateActicity : CostCreateActivity(){
    companion object {
        fun getCallingIntent(context: Context, tempalteId: String, b: Boolean?, bundle: Bundle?, contractId: String, contractName: String, contractTotalValue: String, contractAdvanceValue: String, contractFinishedTotalValue: String): Intent {
            val intent : Intent = Intent(context, PayCreateActicity::class.java)
            // The bundle is copied before the named extras, so each explicit argument wins over a
            // same-key entry in it.
            bundle?.let { intent.putExtras(it) }
            intent.putExtra(SheetConstant.KEK_SHEETS_TEMPLATE_ID, tempalteId)
            intent.putExtra(SheetConstant.KEK_SHEET_PROCESS, b)
            // The contract fields are passed through as given strings; no parsing or range check
            // happens here.
            intent.putExtra(SheetConstant.KEY_CONTRACT_ID, contractId)
            intent.putExtra(SheetConstant.KEY_CONTRACT_NAME, contractName)
            intent.putExtra(SheetConstant.CONTRACTTOTALVALUE, contractTotalValue)
            intent.putExtra(SheetConstant.CONTRACTADVANCEVALUE, contractAdvanceValue)
            intent.putExtra(SheetConstant.CONTRACTFINISHEDTOTALVALUE, contractFinishedTotalValue)
            return intent
        }

    }
}
