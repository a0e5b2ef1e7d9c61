/*
 * Describes one sheet entry in a list, with its creator, delay and status numbers; isSelected is a
 * var so the list can toggle selection on the same instance.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum

open class VoSheetsNode(
        val id: String? = " ",
        private val processId:String? =" ",
        val sheetType:SheetsGroupEnum?=SheetsGroupEnum.SHEET,
        private val parentId:String?=" ",
        val name: String?= " ",
        private val type:String? = " ",
        val createdAt:String? =" ",
        private val createdBy:String? = " ",
        val userName:String? = " ",
        val avatar:String? = " ",
        val delayDayNum: Int = 0,
        val status: Int = 0,
        val currentProcess: String? = "",//后台处理显示文案
        var isSelected: Boolean? = false
): VoObject{
    /**
     * Unlike the primary defaults, this sets delayDayNum to 1 and blanks the unused strings to
     * empty rather than one space.
     */
    constructor(id: String?,sheetType:SheetsGroupEnum?,parentId:String?,name: String?):this(id,"",sheetType,parentId,name,"","","","","",1,0,"",false)

}
