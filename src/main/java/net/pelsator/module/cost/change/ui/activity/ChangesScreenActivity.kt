/*
 * Adjustment version of the filter screen: it reuses CostScreenActivity and also shows the
 * adjustment status row.
 */
package net.pelsator.module.cost.change.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class ChangesScreenActivity : CostScreenActivity() {
    override fun setTypeVisible() {
        // The base visibility setup runs first, and then the status block is made visible on top
        // of it.
        super.setTypeVisible()
        val llStatus = findViewById<LinearLayout>(R.id.cost_adjustment_status)
        llStatus.visibility = View.VISIBLE
    }

    companion object {
        /**
         * The screen data may be null; it is passed under "key_screen_data" either way.
         */
        fun getCallingIntent(context: Context, voEstimateScreenData: VoEstimateScreenData?): Intent {
            val intent = Intent(context, ChangesScreenActivity::class.java)
            intent.putExtra("key_screen_data", voEstimateScreenData)
            return intent
        }
    }
}
