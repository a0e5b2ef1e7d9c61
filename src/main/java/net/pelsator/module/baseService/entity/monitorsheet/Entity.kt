/*
 * Holds one entity record whose only publicly readable property is its uuids list.
 */
package net.pelsator.module.baseService.entity.monitorsheet

data class Entity(
        private val _id: String,
        private val modelId: String,
        private val rId: String,
        private val type: String,
        val uuids: List<String>
)
