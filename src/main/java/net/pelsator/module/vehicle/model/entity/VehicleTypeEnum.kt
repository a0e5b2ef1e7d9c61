/*
 * Vehicle type filter options with label resources; All is first, so both screen-data classes
 * default carStatus to it.
 */
package net.pelsator.module.vehicle.model.entity

import net.pelsator.module.vehicle.R

enum class VehicleTypeEnum(private val nameRes: Int, private val typeString: String){
    All(R.string.base_all,"all"),
    MONTH(R.string.vehicle_month_car,"all"),
    TEMPLE(R.string.vehicle_temple_car,"all"),

}
