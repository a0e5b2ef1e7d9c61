/*
 * A private activity id paired with an untyped list of user ids.
 */
package net.pelsator.module.baseService.entity.sheet.entity

data class HistoryCcs(private val activityId: String, private val userIds: List<Any>)
