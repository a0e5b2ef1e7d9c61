/*
 * Four vehicle filters, each pairing a display string resource with a lowercase token held in
 * typeString.
 */
package net.pelsator.module.scale.model.entity

import net.pelsator.module.scale.R

enum class VehicleEnum(private val nameRes: Int,
                       val typeString:String) {
    All(R.string.scale_all_vehicle_type,"all"),
    Vehicle_STATUS_NOMOL(R.string.scale_car_status_nomol, "normal"),
    CARNUM_EXCEPTION(R.string.scale_carnum_exception, "exception"),
    PROCESSED(R.string.scale_car_processed, "processed");
}
