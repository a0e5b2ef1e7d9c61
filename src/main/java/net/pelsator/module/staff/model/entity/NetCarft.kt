/*
 * Holds one craft returned by the craft endpoints; all fields are nullable strings defaulting to
 * empty.
 */
package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Gson reads the JSON _id key into id.
 */
data class NetCarft(
        val projectId: String? = "",
        val name: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        @SerializedName("_id")
        val id: String? = ""
):NetObject
