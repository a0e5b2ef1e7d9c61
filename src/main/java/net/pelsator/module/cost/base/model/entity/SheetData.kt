/*
 * Holds one stored sheet record: ids, audit fields, a data string and a version number, all
 * private with empty-string or zero defaults.
 */
package net.pelsator.module.cost.base.model.entity

data class SheetData(
        private val _id:String = "",
        private val createdAt:String = "",
        private val createdBy:String = "",
        private val data:String = "",
        private val formId:String = "",
        private val projectId:String = "",
        private val templateId:String = "",
        private val updatedAt:String = "",
        private val updatedBy:String = "",
        private val version:Int = 0
)
