/*
 * Reuses the MaterialsScreenActivity filter screen for statistics, hiding the bill-state row after
 * the parent builds the views.
 */
package net.pelsator.module.model.material.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import net.pelsator.module.model.R

/**
 * 物资(构件)统计筛选
 */
class MaterialStatisticsScreenActivity :MaterialsScreenActivity(){
    override fun initView() {
        super.initView()
        findViewById<LinearLayout>(R.id.model_material_ll_bill_state).visibility = View.GONE
    }

    companion object {
        /**
         * The current filter JSON travels under the same key the statistics activity reads from
         * the result.
         */
        fun getCallingIntent(context: Context, screen: String): Intent {
            val intent = Intent(context, MaterialStatisticsScreenActivity::class.java)
            intent.putExtra("MATERIAL_SCREEN",screen)
            return intent
        }
    }
}
