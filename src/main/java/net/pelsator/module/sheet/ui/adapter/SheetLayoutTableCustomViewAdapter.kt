/*
 * Sheet adapter variant for fields inside a layout table, marked as not a child and as a layout
 * table.
 */
package net.pelsator.module.sheet.ui.adapter

import android.content.Context

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField

class SheetLayoutTableCustomViewAdapter : SheetsCustomViewAdapter{
    constructor(context: Context):super(context){
        isChild = false
        isLayoutTable = true
    }
    var parentId:String = ""

    override fun selectUser(sheetField: SheetField, filedType: String, position: Int, holderType: Int) {
        // If no listener is set, the request is dropped; a null field `_id` throws.
        onUserSelectInterface?.let {
            it.selectUser(parentId, -1, position, filedType, sheetField.isUserOnlyRadio, isChild, isLayoutTable, holderType,sheetField._id!!)
        }
    }
}
