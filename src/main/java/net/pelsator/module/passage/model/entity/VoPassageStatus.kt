package net.pelsator.module.passage.model.entity

/**
 * Every field defaults to null, so an instance with no arguments is valid.
 */
data class VoPassageStatus(
        val s: String? = null,
        val s1: String? = null,
        val s2: String? = null,
        val s3: String? = null
)
