package net.pelsator.module.baseService.entity.model

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

/**
 * A model as the server and the local database give it; BaseEntityMapper makes a VoModel of it.
 */
data class NetModel(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String? = "",
        val projectId: String? = "",
        val name: String? = "",
        val modelFile: String? = "",
        val modelSize: Int? = 0,
        val tags: List<String>? = ArrayList(),
        val thumbnail: String? = "",
        val version: Int? = 0,
        val remark: String? = "",
        val linkId: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "",
        val authorized: Boolean? = false,
        val preprocessed: Int? = 0) : NetObject
