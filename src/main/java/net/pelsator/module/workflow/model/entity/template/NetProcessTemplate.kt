/*
 * Holds one workflow process template in a shape for Gson JSON mapping, bundling its elements,
 * operations, node-and-edge view data and an optional process image.
 */
package net.pelsator.module.workflow.model.entity.template

import com.google.gson.annotations.SerializedName
import net.pelsator.module.baseService.entity.media.NetMedia
import net.pelsator.module.workflow.model.entity.process.Operation

/**
 * Only id is declared non-null, and Gson fills it from the JSON key "_id"; every other property
 * may be null, so callers must check before use.
 */
data class NetProcessTemplate(
        @SerializedName("_id")
        val id: String,
        val category: String?,
        val createdAt: String?,
        val createdBy: String?,
        val elements: List<NetElement>?,
        val enable: Boolean?,
        val groupId: String?,
        val key: String?,
        val name: String?,
        val operations: List<Operation>?,
        val projectId: String?,
        val repositoryId: String?,
        val updatedAt: String?,
        val updatedBy: String?,
        val version: Int?,
        val viewData: ViewData?,
        val processImage: NetMedia?

)
