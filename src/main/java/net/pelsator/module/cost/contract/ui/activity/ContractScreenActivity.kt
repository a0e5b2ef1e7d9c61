/*
 * Contract list filter screen reusing the shared cost filter activity; its factory only hands over
 * the current filter data, possibly null, under the key_screen_data extra.
 */
package net.pelsator.module.cost.contract.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

/**
 * des: 成本管理的--合约管理的列表的中的筛选
 */
class ContractScreenActivity : CostScreenActivity() {
    companion object {
        fun getCallingIntent(context: Context, data: VoEstimateScreenData?): Intent {
            val intent = Intent(context, ContractScreenActivity::class.java)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }
}
