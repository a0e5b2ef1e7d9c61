package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * 考勤项目统计数量模型
 */
data class NetAttndStats (   @SerializedName("_id")
                             val id: String? = "",
                             val actualCount: Int = 0,
                             val planCount: Int = 0,
                             val exceptionCount: Int = 0,
                             val name: String? = "") : NetObject
