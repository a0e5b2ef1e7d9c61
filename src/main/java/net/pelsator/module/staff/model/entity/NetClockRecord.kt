/*
 * Holds one clock record for a staff member on a project as a Gson-mapped network object, with
 * every field an optional string.
 */
package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * The JSON key "_id" fills id; all other keys must match the property names exactly.
 */
data class NetClockRecord(
        val staffId: String? = "",  //工人id
        val projectId: String? = "",
        val type: String? = "",
        val date: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        @SerializedName("_id")
        val id: String? = ""
) : NetObject
