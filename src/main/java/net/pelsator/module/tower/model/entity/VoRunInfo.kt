/*
 * Immutable row of tower run info; all six fields, including the overload and rate values, are
 * nullable Strings defaulting to null.
 */
package net.pelsator.module.tower.model.entity

data class VoRunInfo(val num: String? = null, val shebei: String? = null, val overload: String? = null, val liftWeight: String? = null, val overloadRate: String? = null, val monthlyUseFrequency: String? = null)
