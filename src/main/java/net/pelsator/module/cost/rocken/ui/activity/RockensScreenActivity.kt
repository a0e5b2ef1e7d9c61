/*
 * Reuses the shared cost screen activity and adds a factory that puts the given, possibly null,
 * screen data into the launch intent.
 */
package net.pelsator.module.cost.rocken.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class RockensScreenActivity : CostScreenActivity(){
    companion object {
        fun getCallingIntent(context: Context, data:VoEstimateScreenData?): Intent {
            val intent = Intent(context, RockensScreenActivity::class.java)
            // The key is a string literal here, so a reader must use exactly "key_screen_data".
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }
}
