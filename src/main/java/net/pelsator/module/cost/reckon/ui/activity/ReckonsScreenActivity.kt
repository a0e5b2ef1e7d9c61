/*
 * Opens the filter screen for reckons. All behaviour comes from CostScreenActivity; this class
 * adds only a typed launch intent.
 */
package net.pelsator.module.cost.reckon.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class ReckonsScreenActivity : CostScreenActivity() {
    companion object{
        /**
         * A null data value is passed through unchanged under key_screen_data.
         */
        fun getCallingIntent(context: Context, data: VoEstimateScreenData?): Intent {
            val callingIntent = Intent(context, ReckonsScreenActivity::class.java)
            callingIntent.putExtra("key_screen_data",data)
            return callingIntent
        }
    }
}
