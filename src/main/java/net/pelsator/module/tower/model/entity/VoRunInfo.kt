package net.pelsator.module.tower.model.entity

/**
 * Every field defaults to null, and equality and copy cover all six.
 */
data class VoRunInfo(val num: String? = null, val shebei: String? = null, val s: String? = null, val s1: String? = null, val s2: String? = null, val s3: String? = null)
