package net.pelsator.module.user.project.model.entity

import com.google.gson.annotations.SerializedName
import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.picture.Picture
import net.pelsator.module.baseService.entity.project.Address

/**
 * 网络传输对象
 */
data class NetProject(
    val name: String? = "",
    val sortName: String? = "",
    val usedCapacity: Double = 0.0,
    val thumbnail: Picture? = null,
    private val location: String? = "",
    val address: Address? = null,
    val capacity: Double = 0.0,
    val description: String? = "",
    val enterpriseId: String? = "",
    val circleId: String? = "",
    val createAt: String? = "",
    val createBy: String? = "",
    val updateAt: String? = "",
    val updateBy: String? = "",
    @SerializedName(value = "_id")
    val id: String? = "",
    val status: Int = 0,
    val adminIds: List<String>? = ArrayList(),
    val expireAt: String? = "",
    val startAt: String? = "",
    val endAt: String? = "",
    val pictures: List<Picture>? = ArrayList(),
    val duration: Int? = null,
    val isTrial: Boolean? = false

) : NetObject
