/*
 * Models one circle read from JSON, where the "_id" key fills id; usedCapacity and capacity are
 * plain Doubles, adminIds is a list of strings and address is a nested NetAddress.
 */
package net.pelsator.module.user.project.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Every parameter has a default, so the class can be built with no arguments; an absent address
 * stays null and an absent adminIds stays an empty list.
 */
class NetCircles(@field:SerializedName("_id")
                 val id: String? = "",//圈子id
                 val name: String? = "",//圈子名
                 val sortName: String? = "",//圈子名排序字母
                 val usedCapacity: Double = 0.toDouble(),//已用容量
                 val capacity: Double = 0.toDouble(),//最大容量
                 val description: String? = "",//圈子描述
                 val location: String? = "",//圈子坐标
                 val level: Int = 0,//圈子级别
                 val enterpriseId: String? = "",//当前企业ID
                 val parentId: String? = "",//顶级圈子ID
                 val adminIds: List<String> = emptyList(),
                 val createdAt: String? = "",//创建时间
                 val createdBy: String? = "",//创建人
                 val updatedAt: String? = "",//修改时间
                 val updatedBy: String? = "",//修改人
                 val expireAt: String? = "",//到期时间
                 val address: NetAddress? = null//详细地址
) : NetObject
