/*
 * A key and a name with a mutable selection flag, defaulting to null, null and false.
 */
package net.pelsator.module.baseService.entity.sheet.entity

data class BaseField
(val key: String? = null, val name: String? = null, var isSelected: Boolean = false)
