/*
 * Holds one property as a group, key and value, each nullable with an empty-string default.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

class NetEntityPropertity(
        val group: String? = "",
        val key: String? = "",
        val value: String? = ""
) : NetObject
