/*
 * Adds only a launcher to BaseWeighbridgeActivity: getCallingIntent passes the category string
 * under KEY_SCALE_WEIGHBRIDGE_CATEGORY to the started screen.
 */
package net.pelsator.module.scale.ui.activity

import android.content.Context
import android.content.Intent

/**
 *
 * -----------------------------------------------------------------------------------
 * Classname: WeighbridgesActivity
 * </p>
 * <p>
 * Description:  磅房列表
 * </p>
 */
class WeighbridgesActivity : BaseWeighbridgeActivity() {

    companion object {
        fun getCallingIntent(context: Context, category:String):Intent{
            val intent:Intent =Intent(context,WeighbridgesActivity::class.java)
            intent.putExtra("KEY_SCALE_WEIGHBRIDGE_CATEGORY",category)
            return intent
        }
    }
}
