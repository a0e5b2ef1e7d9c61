/*
 * Two vehicle module entries, each holding only a private string resource id.
 */
package net.pelsator.module.vehicle.model.entity

import net.pelsator.module.vehicle.R

enum class VehicleEnum(private val nameRes: Int) {
    CAR_MANAGE(R.string.vehicle_car_info),
    EXCEPTION_MANAGE(R.string.vehicle_car_record),
}
