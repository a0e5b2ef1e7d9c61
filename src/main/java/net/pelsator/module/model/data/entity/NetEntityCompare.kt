/*
 * Carries one entity's comparison result, and every field is nullable with an empty or zero
 * default.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

data class NetEntityCompare(
    val diff: String? = "",
    val entityId: Int? = 0,
    val name: String? = "",
    val status: String? = "",
    val uuid: String? = "") : NetObject
