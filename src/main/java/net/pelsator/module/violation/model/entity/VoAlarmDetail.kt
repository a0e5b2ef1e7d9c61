/*
 * One alarm detail record; every field is a nullable string with no default, so each must be
 * passed explicitly.
 */
package net.pelsator.module.violation.model.entity

data class VoAlarmDetail(val violationInfo: String?, val beginTime: String?, val endTime: String?, val load: String?, val radius: String?, val safeLoad: String?, val momentPercent: String?, val status: String?, val handler: String?, val handleTime: String?)
