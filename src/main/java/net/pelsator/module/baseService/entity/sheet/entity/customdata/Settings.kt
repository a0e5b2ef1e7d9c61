/*
 * Holds an optional key and an optional enabled flag, both null by default.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

data class Settings(val key:String? = null,val enable:Boolean? = null)
