package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * @describe 模型集合分组的bean类
 */
data class NetSelectionSetGroup(val _id: String? = "",
                                val createdAt: String? = "",
                                val createdBy: String? = "",
                                val name: String? = "",
                                val order: Int? = 0,
                                val projectId: String? = "",
                                val updatedAt: String? = "",
                                val updatedBy: String? = "") : NetObject
