/*
 * Holds one monitor record with its data list, entities, links and subcategory, of which only id,
 * cellName, name, entity and subcategory are readable outside.
 */
package net.pelsator.module.baseService.entity.monitorsheet

data class NetMonitorChar(
        private val __v: Int?,
        val _id: String?,
        private val data: List<Any>,
        private val cellId: String?,
        val cellName: String?,
        private val createdAt: String?,
        private val createdBy: String?,
        private val dataType: Int,
        private val depth: String?,
        val entity: List<Entity>,
        private val links: List<Link>,
        val name: String?,
        private val projectId: String?,
        val subcategory: Subcategory,
        private val updatedAt: String?,
        private val updatedBy: String?
)
