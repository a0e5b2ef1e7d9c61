/*
 * Estimate screen whose behaviour comes from CostScreenActivity; the companion only builds the
 * intent that starts it.
 */
package net.pelsator.module.cost.estimate.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class EstimateScreenActivity : CostScreenActivity() {
    companion object {
        fun getCallingIntent(context: Context,data: VoEstimateScreenData?):Intent{
            val intent = Intent(context,EstimateScreenActivity::class.java)
            // A null data is still passed to putExtra under key_screen_data.
            intent.putExtra("key_screen_data",data)
            return intent
        }
    }

}
