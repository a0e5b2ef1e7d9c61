/*
 * One row of per-device alarm counts, all kept as nullable strings that default to null.
 */
package net.pelsator.module.violation.model.entity

data class VoAlarm(val num: String? = null, val shebei: String? = null, val overloadAlerts: String? = null, val limitAlerts: String? = null, val collisionAlerts: String? = null, val restrictedZoneAlerts: String? = null)
