/*
 * Concrete passage activity that takes all of its screen setup from the base class and adds only a
 * factory for the intent that opens it.
 */
package net.pelsator.module.vehicle.ui.activity

import android.content.Context
import android.content.Intent

import net.pelsator.module.vehicle.provider.PassageFunctionProvider

/**
 * The class PassageActivity activities.
 */
class PassageActivity : BasePassageActivity() {

    companion object {
        /**
         * 必要参数，用于跳转到该页面activity

         * @param context  from context
         * *
         * @param category
         */
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, PassageActivity::class.java)
            // The category is carried as a string extra under the key defined by
            // PassageFunctionProvider.
            intent.putExtra(PassageFunctionProvider.KEY_VEHICLE_PASSAGE_CATEGORY, category)
            return intent
        }
    }
}
