/*
 * Describes one sheet's field setup: ids, audit fields, an optional nested sheet record, field
 * lists, field links, an image path, a folder id and a template id. The nested record uses the
 * fully qualified SheetData type from the baseService package, not the SheetData declared
 * alongside this class.
 */
package net.pelsator.module.cost.base.model.entity

import net.pelsator.module.baseService.entity.sheet.entity.BaseField
import net.pelsator.module.baseService.entity.sheet.entity.FieldLink

data class SheetFieldsData(
        private val projectId:String  = "",
        private val type:String  = "",
        private val key:String = "",
        private val version:String  = "",
        private val order:Int = 0,
        private val enable:Boolean = true,
        private  val createdAt:String = "",
        private val createdBy:String = "",
        private  val updatedAt:String = "",
        private  val updatedBy:String = "",
        val _id:String = "",
        val sheetData: net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData? = null,
        private val fields:List<BaseField> = ArrayList(),
        val domainFields:List<BaseField>? = ArrayList(),
        var fieldLinks:List<FieldLink>? = ArrayList(),
    var imagePath:String?="",
        val folderId:String? = "",
        private var templateId:String? = "",
        val name:String = ""
) {
    // templateId is write-only from outside
    fun setTemplateId(templateId: String?) {
        // Replaces the constructor's templateId, null included; no getter is declared for it.
        this.templateId = templateId
    }
}
