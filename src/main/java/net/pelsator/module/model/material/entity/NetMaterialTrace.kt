/*
 * Holds one trace entry for a material, with its handler, status, remark, media, documents and
 * next assignee, plus an optional address and geolocation; unlike the other entities here, it does
 * not implement NetObject.
 */
package net.pelsator.module.model.material.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.file.NetFile
import net.pelsator.module.baseService.entity.media.NetMedia

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson calls; keys
 * missing from the JSON then keep these defaults instead of becoming null.
 */
data class NetMaterialTrace constructor(
        @SerializedName("_id")
        val id:String? = "",
        val createdAt:String? = "",
        val createdBy:String? = "",
        val documentIds:List<String>? = ArrayList(),
        val handle:String? = "",
        val materialId: String? = "",
        val media:List<NetMedia>? = ArrayList(),
        val processId:String?= "",
        val projectId:String?= "",
        val remark:String? = "",
        val status:String?= "",
        val updatedAt:String?= "",
        val updatedBy:String?= "",
        val documents:List<NetFile>? = ArrayList(),
        val toAssignee:String?= "",
        val toAssigneeName:String?= "",
        var  address: VoAddressMap? = null,
        var geoLocation: VoAddressMap? = null

)
