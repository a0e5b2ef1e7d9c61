/*
 * Holds one structure record as it comes from the network. Gson fills id from the JSON key "_id".
 * Every field is nullable and defaults to an empty string or zero.
 */
package net.pelsator.module.user.project.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

data class NetStructure(
        @SerializedName("_id")
        val id: String? = "",
        val name: String? = "",
        val hostId: String? = "",
        val type: Int? = 0,
        val parentId: String? = "",
        val level: Int? = 0,
        val authTemplateId: String? = "",
        val createAt: String? = "",
        val createBy: String? = "",
        val updateAt: String? = "",
        val updateBy: String? = ""
) : NetObject
