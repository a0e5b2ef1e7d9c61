/*
 * Per-item violation summary; its counts are strings, so callers must parse them before doing
 * arithmetic.
 */
package net.pelsator.module.violation.model.entity

data class VoViolate(val num: String? = null, val code: String? = null, val unprocessedCount: String? = null, val processedCount: String? = null, val violationCount: String? = null)
