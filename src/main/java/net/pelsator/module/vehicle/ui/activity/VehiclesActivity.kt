/*
 * Builds the Intent that launches VehiclesActivity, carrying the given category string as an extra
 * under KEY_VEHICLE_VEHICLE_CATEGORY.
 */
package net.pelsator.module.vehicle.ui.activity

import android.content.Context
import android.content.Intent

class VehiclesActivity : BaseVehicleActivity() {

    companion object {
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, VehiclesActivity::class.java)
            intent.putExtra("KEY_VEHICLE_VEHICLE_CATEGORY", category)
            return intent
        }
    }
}
