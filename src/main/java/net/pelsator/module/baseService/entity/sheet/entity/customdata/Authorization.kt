/*
 * Holds a nullable on/off flag paired with a nullable key string.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

data class Authorization(val enable: Boolean?, val key: String?)
