package net.pelsator.module.baseService.entity.model

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.picture.Picture

/**
 * A saved view of some models; BaseEntityMapper makes a VoViewPort of it.
 */
data class NetViewPort(
        @SerializedName(value = "_id", alternate = ["id"])
        val id: String? = "",
        val name: String? = "",
        val picture: Picture? = null,
        val groupId: String? = "",
        val group: Group? = null,
        val createdAt: String? = "",
        val createdBy: String? = "",
        val remark: String? = "",
        val modelIds: List<String>? = ArrayList(),
        val posmes: String? = "") : NetObject {

    /** The group a view port is filed under. */
    data class Group(
            @SerializedName(value = "_id", alternate = ["id"])
            val id: String? = "",
            val name: String? = "") : NetObject
}
