/*
 * Holds five nullable strings, all private, so outside code cannot read them as properties.
 */
package net.pelsator.module.violation.model.entity

data class VoTowerDetail(private val num: String? = null, private val s: String? = null, private val s1: String? = null, private val s2: String? = null, private val s3: String? = null)
