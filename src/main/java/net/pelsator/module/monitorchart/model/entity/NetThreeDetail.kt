/*
 * Holds one reading of a point at a given depth. It keeps the daily and total amounts past the
 * limit and the total value, and is tied to a parent record by a private detailId.
 */
package net.pelsator.module.monitorchart.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Unlike the alarm details, here axis_y_name_day is text rather than a number.
 */
class NetThreeDetail(
        @SerializedName("_id") private var id: String = "",
        private var detailId: String = "",
        val pointName: String = "",
        val depth: Float = 0.toFloat(),
        val monitorCount: Float = 0.toFloat(),
        val monitorTime: String = "",
        val dayBeyound: Float = 0.toFloat(),
        val dayVar: String = "",
        val totalBeyound: Float = 0.toFloat(),
        val totalValue: Float = 0.toFloat(),
        private var axis_y_name_total: String = "",
        val axis_y_name_day: String = "",
        private var createdAt: String = "",
        private var updatedAt: String = ""  ) : NetObject
