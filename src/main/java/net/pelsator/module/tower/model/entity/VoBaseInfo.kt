/*
 * Immutable row of tower base info; every field is a nullable String defaulting to null.
 */
package net.pelsator.module.tower.model.entity

data class VoBaseInfo(val num: String? = null, val shebei: String? = null, val filingNumber: String? = null, val constructionUnit: String? = null, val ownerUnit: String? = null)
