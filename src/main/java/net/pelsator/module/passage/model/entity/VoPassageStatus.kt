/*
 * Data holder for one vehicle's name, type, owner and location, all optional.
 */
package net.pelsator.module.passage.model.entity

data class VoPassageStatus(
        val carName: String? = null,
        val carType: String? = null,
        val ownerName: String? = null,
        val location: String? = null
)
