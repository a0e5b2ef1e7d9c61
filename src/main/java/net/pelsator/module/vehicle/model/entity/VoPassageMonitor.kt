/*
 * Holds one passage monitor row of four nullable strings that default to empty.
 */
package net.pelsator.module.vehicle.model.entity

data class VoPassageMonitor(
        val s: String? = "",
        private val s1: String? = "",
        private val s2: String? = "",
        private val s3: String? = ""
)
