/*
 * Carries one alarm entry for a monitoring point: its cumulative and daily variation, and how far
 * each went past its limit. It also holds the depth, the inclinometer and three-variable flags,
 * the reading count and the times.
 */
package net.pelsator.module.monitorchart.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * The JSON key _id fills id. Every parameter has a default, so any field missing from the input
 * keeps its empty string, zero or false.
 */
class NetAlarmDetails(@SerializedName("_id") val id: String = "",
                      val alarmManId: String = "",
                      val pointName: String = "",
                      val totalVar: String = "",
                      val totalBeyound: Float = 0.toFloat(),
                      val axis_y_name_total: Float = 0.toFloat(),
                      val dayVar: String = "",
                      val dayBeyound: Float = 0.toFloat(),
                      val depth: Float = 0.toFloat(),
                      val axis_y_name_day: Float = 0.toFloat(),
                      val isInclinometer: Boolean = false,
                      val isThreeVar: Boolean = false,
                      val monitorCount: Float = 0.toFloat(),
                      val monitorTime: String = "",
                      val alarmTime: String = "",
                      private var createdAt: String = "",
                      private var updatedAt: String = "") : NetObject
