/*
 * Tower screen whose behaviour comes entirely from BaseTowerActivity; getCallingIntent builds an
 * explicit intent for it with no extras.
 */
package net.pelsator.module.tower.ui.activity

import android.content.Context
import android.content.Intent

class TowersActivity : BaseTowerActivity() {
    companion object {

        fun getCallingIntent(context: Context, category: String): Intent {
            return Intent(context, TowersActivity::class.java)
        }
    }
}
