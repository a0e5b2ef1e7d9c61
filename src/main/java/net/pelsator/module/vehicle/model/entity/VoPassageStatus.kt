package net.pelsator.module.vehicle.model.entity

/**
 * Fields default to an empty string, yet null is also accepted.
 */
data class VoPassageStatus(
        val s: String? = "",
        val s1: String? = "",
        val s2: String? = "",
        val s3: String? = ""
)
