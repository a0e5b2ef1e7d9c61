/*
 * Audit record whose type and update fields are readable, while hostId, createdAt and createdBy
 * stay private.
 */
package net.pelsator.module.baseService.entity.hotwork

import net.pelsator.lib.base.entity.net.NetObject

class NetRecord(private val hostId: String? = "", val type: String? = "", private val createdAt: String? = "", private val createdBy: String? = "", val updatedAt: String? = "", val updatedBy: String? = ""): NetObject
