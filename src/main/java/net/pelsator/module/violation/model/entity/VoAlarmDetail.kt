package net.pelsator.module.violation.model.entity

/**
 * There are no defaults, so all ten fields must be passed, though each may be null.
 */
data class VoAlarmDetail(val s: String?, val s1: String?, val s2: String?, val s3: String?, val s4: String?, val s5: String?, val s6: String?, val s7: String?, val s8: String?, val s9: String?)
