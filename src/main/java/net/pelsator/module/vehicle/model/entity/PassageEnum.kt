/*
 * Names the two passage pages, each tied to a private string resource id.
 */
package net.pelsator.module.vehicle.model.entity

import net.pelsator.module.vehicle.R

enum class PassageEnum(private var nameRes: Int) {
    PASSAGE_MONITOR(R.string.vehicle_passage_monitor),
    PASSAGE_STATUS(R.string.vehicle_passage_status)
}
