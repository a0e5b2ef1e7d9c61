/*
 * Mutable VoObject row carrying an id, creator details, a module string, a selection flag and two
 * SheetField lists, fields and collapseFields.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField

/**
 * Nullable vars default to non-null values, and the private projectId, updatedAt and updatedBy
 * still count in data-class equality.
 */
data class VoTreatyitem(
        var id: String? = "",
        var createdAt: String? = "",
        var createdBy: String? = "",
        var createdName: String? = "",
        var createdAvatar: String? = "",

        var fields: MutableList<SheetField>?= mutableListOf(),
        var collapseFields: MutableList<SheetField>? = mutableListOf(),

        private val projectId: String? = "",
        private val updatedAt: String? = "",
        private val updatedBy: String? = "",
        var module: String? = "",
        var isSelected:Boolean = false
        ): VoObject
