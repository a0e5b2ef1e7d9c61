package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * 考勤
 */
data class NetAttndRecord (
        val projectId: String? = "",
        val staffId: String? = "",
        val status: Int? = 0,
        val date: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        @SerializedName("_id")
        val id: String? = "",
        val hours: Int? = 0,
        val remark: String? = "",
        val adminUserIds: List<String>? = ArrayList()
):NetObject
