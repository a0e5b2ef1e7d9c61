/*
 * Pairs a model id with a list of uuid strings, as a NetObject data class.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

data class Entity(val modelId: String, val uuids: List<String>) : NetObject
