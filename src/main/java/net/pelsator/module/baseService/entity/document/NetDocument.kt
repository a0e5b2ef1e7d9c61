package net.pelsator.module.baseService.entity.document

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.auth.NetAuth
import net.pelsator.module.baseService.entity.file.NetFile

/**
 * A document or folder as the server gives it; BaseEntityMapper makes a VoDocument of it.
 */
data class NetDocument(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String? = "",
        val name: String? = "",
        val type: String? = "",
        val category: String? = "",
        val file: NetFile? = null,
        val createdAt: String? = "",
        val createdBy: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val favorite: Boolean? = false,
        val recycle: Int = 0,
        val auths: List<NetAuth>? = emptyList(),
        val order: Int? = 0,
        val remark: String? = "") : NetObject
