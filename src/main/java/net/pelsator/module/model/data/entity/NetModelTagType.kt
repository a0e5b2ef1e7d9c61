/*
 * Describes one tag type; Gson reads id from the JSON key _id, and default may be null as well as
 * true or false.
 */
package net.pelsator.module.model.data.entity

import com.google.gson.annotations.SerializedName

data class NetModelTagType(
        @SerializedName("_id")  val id: String?,
        val projectId: String?,
        val name: String?,
        val default: Boolean?,
        val createAt: String?,
        val createBy: String?,
        val updateAt: String?,
        val updateBy: String?
)
