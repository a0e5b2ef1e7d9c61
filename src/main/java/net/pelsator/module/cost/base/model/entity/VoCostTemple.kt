/*
 * Describes a cost template as a data class whose parameters all have defaults, so it can be built
 * empty. It holds base fields, expanded-field data and sheet-field entries beside identity and
 * audit strings.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode

/**
 * Private parameters still count in equals, hashCode, toString and copy.
 */
data class VoCostTemple(
        val name: String = "",
        private val projectId: String = "",
        private val module: String = "", //估价单/工程量清单/独立组价...
        private val multiple: Boolean = true,
        val import: Boolean = true,
        //base data
        val fields: MutableList<GenelBaseField> = mutableListOf(),
        val version: Int = 0,
        private val createdAt: String = "",
        private val createdBy: String = "",
        private val updatedAt: String = "",
        private val updatedBy: String? = "",

        val _id: String = "",
        //extend data
        val expandFieldsData: ExpandFieldsData? = null,
        //sheet data
        val sheetFieldsData: MutableList<SheetFieldsData> = mutableListOf(),
        val processTemplateId: String? = "",

        private val selectFormData: MutableList<VoSheetTemplateNode>? = mutableListOf()
)
