/*
 * Payment filter screen. getCallingIntent passes the current VoEstimateScreenData, which may be
 * null, under key_screen_data.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.ui.activity.CostScreenActivity

class PaysScreenActivity : CostScreenActivity() {
    companion object {
        fun getCallingIntent(context: Context, data: VoEstimateScreenData?): Intent {
            val intent = Intent(context, PaysScreenActivity::class.java)
            intent.putExtra("key_screen_data", data)
            return intent
        }
    }

    override fun setTypeVisible() {
        super.setTypeVisible()
        // Runs after the base call, so the payment section is shown in addition to whatever the
        // base made visible.
        findViewById<LinearLayout>(R.id.cost_payment).visibility = View.VISIBLE
    }
}
