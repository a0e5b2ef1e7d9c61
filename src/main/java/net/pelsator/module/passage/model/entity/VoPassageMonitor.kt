/*
 * Data holder of four optional strings, of which only s is publicly readable.
 */
package net.pelsator.module.passage.model.entity

data class VoPassageMonitor(
        val s: String? = null,
        private val s1: String? = null,
        private val s2: String? = null,
        private val s3: String? = null
)
