/*
 * Adapts a workflow template group into a template tree node whose type is always the group value.
 */
package net.pelsator.module.workflow.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.workflow.model.entity.workflowenum.GroupTemplateEnum

/**
 * id and name are forced non-null, so building a group with either null throws
 * NullPointerException; the private category, key, project and audit fields are not written to a
 * Parcel.
 */
class VoProcessTemplateGroup(
        id: String?,
        private val category: String?,
        private val key: String?,
        name: String?,
        private val projectId: String?,
        parentId: String?,
        private val createdAt: String?,
        private val createdBy: String?,
        private val updatedAt: String?,
        private val updatedBy: String?,
        isSelected: Boolean

):VoTemplateNode( id = id!!,
        parentId = parentId,
        name = name!!,
        isSelected = isSelected,
        type  = GroupTemplateEnum.GROUP.value), VoObject
