/*
 * View object for a circle: capacity use, hierarchy level, parent, enterprise, admins and audit
 * timestamps, on top of the shared enterprise fields.
 */
package net.pelsator.module.user.project.model.entity

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * id, name, sortName and address go to VoBaseEnterprise. address is declared last here but is
 * passed third there. All other fields stay local, and the lists default to empty.
 */
class VoCircles(id: String? = "",
                name: String? = "",
                sortName: String? = "",
                val usedCapacity: Double = 0.0,
                val capacity: Double = 0.0,
                val description: String? = "",
                val location: String? = "",
                val level: Int = 0,
                val enterpriseId: String? = "",
                val parentId: String? = "",
                val adminIds: List<String> = emptyList(),
                val createdAt: String? = "",
                val createdBy: String? = "",
                val updatedAt: String? = "",
                val updatedBy: String? = "",
                val expiredAt: String? = "",
                address: VoAddress? = null
) : VoBaseEnterprise(id, name, address, sortName), VoObject
