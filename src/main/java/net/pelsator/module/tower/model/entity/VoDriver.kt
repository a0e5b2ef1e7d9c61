package net.pelsator.module.tower.model.entity

/**
 * Every field defaults to null, and equality compares all four values.
 */
data class VoDriver(val s: String? = null, val s1: String? = null, val s2: String? = null, val s3: String? = null) {

}
