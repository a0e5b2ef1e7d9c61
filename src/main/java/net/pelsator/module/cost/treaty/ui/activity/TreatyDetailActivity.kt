/*
 * Supplies the intent for showing a treaty's details. The intent targets CostsDetailActivity and
 * carries the form id, category and module, plus KEY_HAVE_PROCESS fixed to false.
 */
package net.pelsator.module.cost.treaty.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity
import net.pelsator.module.cost.estimatecost.constant.CostConstant

class TreatyDetailActivity : CostsDetailActivity() {

    companion object {
        /**
         * formId and module may be null and are then stored as null extras.
         */
        fun getCallingIntent(context: Context, category: String, formId: String?, module: String?): Intent {
            var intent = Intent(context, CostsDetailActivity::class.java)
            intent?.putExtra(CostConstant.COST_FORM_ID, formId)
            intent?.putExtra("KEY_CATEGORY", category)
            intent?.putExtra("KEY_MODULE", module)
            intent?.putExtra("KEY_HAVE_PROCESS", false)
            return intent
        }
    }
}
