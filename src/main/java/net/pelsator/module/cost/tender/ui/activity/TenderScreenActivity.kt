/*
 * Tender screen activity that inherits its behavior from CostScreenActivity and only adds a
 * builder for its launch Intent.
 */
package net.pelsator.module.cost.tender.ui.activity

import android.content.Context
import android.content.Intent

import java.io.Serializable

import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class TenderScreenActivity : CostScreenActivity(){
    companion object {
        fun getCallingIntent(context: Context, data: VoEstimateScreenData?) : Intent {
            val intent = Intent(context, TenderScreenActivity::class.java)
            // The cast selects the Serializable putExtra overload; a null data is still stored, as
            // a null value under key_screen_data.
            intent.putExtra("key_screen_data", data as Serializable?)
            return intent
        }
    }
}
