/*
 * Represents a unit within a project as a Gson-mapped network object made of optional string
 * fields.
 */
package net.pelsator.module.staff.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * The audit keys here are createAt, createBy, updateAt and updateBy, spelled differently from the
 * other entities.
 */
data class NetUnit(
        @SerializedName("_id")
        val id: String? = "",
        val projectId: String? = "",
        val name: String? = "",
        val parentId: String? = "",
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = ""
) : NetObject
