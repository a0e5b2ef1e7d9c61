/*
 * Template group record holding a category, an optional key and name, project and parent IDs, and
 * creation and update fields.
 */
package net.pelsator.module.workflow.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Gson maps the JSON key "_id" to id; only id and category are non-nullable, so key, name,
 * projectId, parentId and the timestamp fields need null checks before use.
 */
data class NetProcessTemplateGroup(@SerializedName("_id")
                                   var id: String,
                                   var category: String,
                                   var key: String?,
                                   var name: String?,
                                   var projectId: String?,
                                   var parentId: String?,
                                   var createdAt: String?,
                                   var createdBy: String?,
                                   var updatedAt: String?,
                                   var updatedBy: String?) : NetObject
