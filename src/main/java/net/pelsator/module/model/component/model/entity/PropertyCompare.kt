/*
 * Describes one entity as a network object: its identifiers, category, domain, floor, geometry,
 * owning model, name, relation, type and version. Every field is non-null, so each must be present
 * when an instance is built.
 */
package net.pelsator.module.model.component.model.entity

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.model.data.entity.NetEntityPropertity

data class PropertyCompare(val _id: String,
                           val category: Int,
                           val domain: Int,
                           val entityId: Int,
                           val floor: String,
                           val geometry: Geometry,
                           val model: String,
                           val modelId: String,
                           val name: String,
                           val properties: List<NetEntityPropertity>,
                           val relation: String,
                           val type: String,
                           val uuid: String,
                           val version: Int

) : NetObject
