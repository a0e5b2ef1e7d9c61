package net.pelsator.module.tower.model.entity

/**
 * Every field is nullable and defaults to null, so any subset may be given.
 */
data class VoBaseInfo(val num: String? = null, val s: String? = null, val s1: String? = null, val s2: String? = null, val s3: String? = null)
