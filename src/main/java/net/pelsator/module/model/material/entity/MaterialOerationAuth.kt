/*
 * Holds one operation key with an enable flag; by default the flag is enabled and the key is
 * empty.
 */
package net.pelsator.module.model.material.entity

import net.pelsator.lib.base.entity.net.NetObject

data class MaterialOerationAuth(val enable: Boolean = true, val key: String? = "") : NetObject
