/*
 * Holds a record of nullable string metadata plus custom data, so absent values are carried as
 * null.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData

/**
 * Only customData is a var, so it alone can be reassigned after construction; version is a String
 * here, unlike the Int in ExpandFields.
 */
data class ExpandFieldsData(

    val _id: String?,
    val createdAt: String?,
    val createdBy: String?,
    val projectId: String?,
    val templateId: String?,
    val type: String?,
    val updatedAt: String?,
    val updatedBy: String?,
    val version: String?,
    var customData: CustomData?
)
