/*
 * Holds one template group as an immutable value object, linked to its parent group through
 * parentId and compared field by field as a data class.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.vo.VoObject

data class VoSheetTemplateGroup  constructor(
        val id:String?,
        private val createdAt:String?,
        val name:String?,
        private val order:Int?,
        val parentId:String?,
        private val projectId:String?,
        private val updatedAt:String?
):VoObject {
}
