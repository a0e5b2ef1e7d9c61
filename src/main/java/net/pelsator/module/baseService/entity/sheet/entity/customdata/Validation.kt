/*
 * Holds an optional enabled flag, an untyped value and a key, all null by default.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

data class Validation(val enable: Boolean? = null, val value: Any? = null, val key: String? = null)
