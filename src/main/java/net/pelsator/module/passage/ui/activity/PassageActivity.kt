/*
 * Concrete passage screen that uses the base layout. Its calling intent carries the given category
 * as the KEY_VEHICLE_PASSAGE_CATEGORY string extra.
 */
package net.pelsator.module.passage.ui.activity

import android.content.Context
import android.content.Intent

class PassageActivity : BasePassageActivity() {

    companion object {
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, PassageActivity::class.java)
            intent.putExtra("KEY_VEHICLE_PASSAGE_CATEGORY", category)
            return intent
        }
    }
}
