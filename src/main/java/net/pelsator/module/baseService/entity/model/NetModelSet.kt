package net.pelsator.module.baseService.entity.model

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject

/**
 * A named set of models; BaseEntityMapper makes a VoModelSet of it.
 */
data class NetModelSet(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String? = "",
        val createdAt: String? = "",
        val createdBy: String? = "",
        val modelIds: List<String>? = ArrayList(),
        val models: List<NetModel>? = ArrayList(),
        val name: String? = "",
        val projectId: String? = "",
        val updatedAt: String? = "",
        val updatedBy: String? = "") : NetObject
