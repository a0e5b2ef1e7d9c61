/*
 * Wraps sheet fields as selectable items. fromFiled copies a SheetField's _id, title and type and
 * leaves isSelected false. fromFileds maps a list through fromFiled, and containId checks a list
 * for an id.
 */
package net.pelsator.module.standingbook.model.entity

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField

data class VoSelectField(val id:String?="",
                         val name:String?="",
                         val type:String?="",
                         var isSelected:Boolean?=false){
    companion object {
        fun fromFiled(field: SheetField?): VoSelectField? {
            if (field == null) return null
            return VoSelectField(id = field._id,
                    name = field.title,
                    type = field.type)
        }

        /**
         * Empty input returns a fresh empty list, so despite the nullable return type this never
         * returns null.
         */
        fun fromFileds(sheetFields: List<SheetField>): MutableList<VoSelectField>? {
            if (sheetFields.isEmpty()) return mutableListOf()
            val datas = mutableListOf<VoSelectField>()
            sheetFields.forEach{
                val voField = fromFiled(it)
                voField?.let { datas.add(it) }
            }
            return datas
        }

        fun containId(key: String, list: List<VoSelectField>): Boolean {
            if (list.isEmpty()) return false
            // A null id never matches, because key is non-null and equals on a null receiver is
            // false.
            list.forEach{ if(it.id.equals(key)) return true}
            return false
        }
    }
}
