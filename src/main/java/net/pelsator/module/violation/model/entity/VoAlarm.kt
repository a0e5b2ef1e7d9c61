package net.pelsator.module.violation.model.entity

/**
 * Every field is nullable and defaults to null, so VoAlarm() is valid.
 */
data class VoAlarm(val num: String? = null, val shebei: String? = null, val s: String? = null, val s1: String? = null, val s2: String? = null, val s3: String? = null)
