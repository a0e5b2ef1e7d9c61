package net.pelsator.module.inspect.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * 检查单分派的信息
 */

data class NetUnit(
        @SerializedName(value = "user")
        val userId: String? = "",
        val titleId: String? = "",
        @SerializedName(value = "unit")
        val unitId: String? = ""
) : NetObject
