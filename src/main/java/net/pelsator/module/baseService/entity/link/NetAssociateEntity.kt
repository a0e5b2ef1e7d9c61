/*
 * Gson-mapped association record holding a model id, its geometry uuids, and an id read from the
 * JSON key "_id".
 */
package net.pelsator.module.baseService.entity.link

import com.google.gson.annotations.SerializedName

data class NetAssociateEntity(
        val type: String? = "",
        val rId: String? = "",
        val modelId: String? = "",
        //几何id
        val uuids: List<String>? = ArrayList(),
        @SerializedName("_id")
        val id: String? = ""
)
