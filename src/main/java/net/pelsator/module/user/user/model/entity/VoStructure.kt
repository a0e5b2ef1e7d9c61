/*
 * Immutable structure record with host, parent and level fields. Strings default to empty and
 * numbers to zero, yet all fields stay nullable.
 */
package net.pelsator.module.user.user.model.entity

import net.pelsator.lib.base.entity.net.NetObject

data class VoStructure(val id: String? = "",
                         val name: String? = "",
                         val hostId: String? = "",
                         val type: Int? = 0,
                         val parentId: String? = "",
                         val level: Int? = 0) : NetObject
