/*
 * Summarises one alarm event in a cell: its category and subcategory, whether it concerns an
 * inclinometer, when it happened and how many points it covers.
 */
package net.pelsator.module.monitorchart.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * The JSON key _id fills id; projectId and the timestamps are private.
 */
class NetAlarmManage(@SerializedName("_id") val id: String = "",
                     private var projectId: String = "",
                     val cellId: String = "",
                     val isInclinometer: Boolean = false,
                     val category: String = "",
                     val subCategory: String = "",
                     val alarmTime: String = "",
                     val pointCounts: Int = 0,
                     private var createdAt: String = "",
                     private var updatedAt: String = "") : NetObject
