/*
 * Holds the entity fields used on one side of a contrast; there are no constructor parameters, so
 * every field starts as null.
 */
package net.pelsator.module.model.component.model.entity

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.model.data.entity.NetEntityPropertity

class PropertyContrast : NetObject {
    val _id: String? = null
    val category: Int? = null
    val domain: Int? = null
    val entityId: Int? = null
    val floor: String? = null
    val name: String? = null
    val properties: List<NetEntityPropertity>? = null
}
