/*
 * Pairs a private list of options with the selected value as a string.
 */
package net.pelsator.module.baseService.entity.sheet.entity.customdata

data class Formats(private val options: List<Any>?, val selected: String?)
