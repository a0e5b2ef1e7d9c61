package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * 企业对象--vo
 */
class VoEnterprise(id: String = "",
                   name: String = "",
                   sortName: String = "",
                   address: VoAddress? = null,
                   val usedCapacity: Double = 0.0,
                   val capacity: Double = 0.0,
                   val description: String? = "",
                   val initial: Boolean = false,
                   val hierarchy: List<Any>? = emptyList(),
                   val createAt: String = "",
                   val createBy: String = "",
                   val updateAt: String = "",
                   val updateBy: String = "",
                   val expireAt: String? = ""
) : VoBaseEnterprise(id, name, address, sortName), VoObject
