/*
 * Opens the violation list screen, whose behaviour comes entirely from BaseViolateActivity.
 */
package net.pelsator.module.violation.ui.activity

import android.content.Context
import android.content.Intent

class ViolatesActivity : BaseViolateActivity(){


    companion object {
        fun getCallingIntent(context: Context, category: String): Intent {
            return Intent(context, ViolatesActivity::class.java)
        }
    }
}
