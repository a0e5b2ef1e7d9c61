/*
 * Pass-type filter options for vehicle records, each holding a label string resource and a type
 * string.
 */
package net.pelsator.module.vehicle.model.entity

import net.pelsator.module.vehicle.R

enum class PassTypeEnum(private val nameRes: Int, private val typeString: String) {
    /**
     * All must stay first because VoCarRecordScreenData defaults passType to values().first().
     */
    All(R.string.base_all, "all"),
    NORMAL(R.string.vehicle_normal, "all"),
    REPEAT(R.string.vehicle_repeat, "all"),
    NOAUTHORIZE(R.string.vehicle_no_authorize, "all"),
    CROSSREGION(R.string.vehicle_cross_region, "all"),
    FREE(R.string.vehicle_free, "all"),
    MAN(R.string.vehicle_man,"all"),
    SPECIAL(R.string.vehicle_special, "all"),
}
