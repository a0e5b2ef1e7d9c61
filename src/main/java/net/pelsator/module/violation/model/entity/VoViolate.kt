package net.pelsator.module.violation.model.entity

/**
 * All fields default to null, so VoViolate() builds an empty instance.
 */
data class VoViolate(val num: String? = null, val s: String? = null, val s1: String? = null, val s2: String? = null, val s3: String? = null)
