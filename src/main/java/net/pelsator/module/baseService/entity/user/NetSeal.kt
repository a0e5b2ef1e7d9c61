/*
 * Describes a seal record tied to a file and a project, with creation and update stamps;
 * VoSeal.fromNet copies all of its fields.
 */
package net.pelsator.module.baseService.entity.user

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

data class NetSeal(
    @SerializedName("_id")
    val id: String? = "",
    val createdAt: String? = "",
    val createdBy: String? = "",
    val fileId: String? = "",
    val name: String? = "",
    val projectId: String? = "",
    val updatedAt: String? = "",
    val updatedBy: String? = ""
) : NetObject {

}
