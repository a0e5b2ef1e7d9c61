/*
 * Contract creation screen reusing the shared cost creation activity; its factory copies the
 * optional bundle first, so the template id and process flag put afterwards replace any same-keyed
 * entries from that bundle.
 */
package net.pelsator.module.cost.contract.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.pelsator.module.cost.base.ui.activity.CostCreateActivity

/**
 * 创建合约
 */
class ContractCreateActicity : CostCreateActivity() {

    companion object {
        fun getCallingIntent(context: Context, tempalteId:String,process: Boolean?, bundle: Bundle?): Intent {
            val intent = Intent(context, ContractCreateActicity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.putExtra("KEK_SHEETS_TEMPLATE_ID", tempalteId)
            intent.putExtra("KEK_SHEET_PROCESS", process)
            return intent
        }
    }

}
