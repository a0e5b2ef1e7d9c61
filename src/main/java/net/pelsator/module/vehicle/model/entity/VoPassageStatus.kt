/*
 * Holds one passage status row of car name, car type, owner and location strings.
 */
package net.pelsator.module.vehicle.model.entity

data class VoPassageStatus(
        val carName: String? = "",
        val carType: String? = "",
        val ownerName: String? = "",
        val location: String? = ""
)
