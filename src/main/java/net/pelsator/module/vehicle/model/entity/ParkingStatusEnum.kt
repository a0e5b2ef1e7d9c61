/*
 * Parking-place filter options, each with a label resource; All comes first, so values().first()
 * makes it the default filter.
 */
package net.pelsator.module.vehicle.model.entity

import net.pelsator.module.vehicle.R

enum class ParkingStatusEnum(private val nameRes: Int, private val typeString: String){
    All(R.string.base_all, "all"),
    HAS(R.string.vehicle_has_park_place, "all"),
    NONE(R.string.vehicle_not_has_park_place,"all"),
}
