/*
 * Entry and exit direction filter options with label resources; All is first and becomes the
 * default in the record filter.
 */
package net.pelsator.module.vehicle.model.entity

import net.pelsator.module.vehicle.R

enum class PassageTypeEnum(private val nameRes: Int, private val typeString: String){
    All(R.string.base_all,"all"),
    OUT(R.string.vehicle_passage_type_out,"all"),
    IN(R.string.vehicle_passage_type_in,"all"),
}
