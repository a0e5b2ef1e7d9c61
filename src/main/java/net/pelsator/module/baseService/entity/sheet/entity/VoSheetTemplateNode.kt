/*
 * Describes one node in a sheet template tree; childNodes is mutable, so nested nodes can be
 * attached after the node is built.
 */
package net.pelsator.module.baseService.entity.sheet.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.sheet.SheetsGroupEnum

open class VoSheetTemplateNode constructor(val id:String?=" ",val name:String?=" ",private val parentId:String?=" ",val templateType:SheetsGroupEnum?=SheetsGroupEnum.GROUP,val type:String?=" ",val processed:Boolean?=false,var childNodes: List<VoSheetTemplateNode>?= ArrayList(),private val datas:String?=""): VoObject {
    /**
     * Sets type to an empty string instead of the primary default of one space, sets processed to
     * false and starts with a new empty child list.
     */
    constructor(id:String?,name:String?,parentId: String?,templateType:SheetsGroupEnum?):this(id,name,parentId,templateType,"",false,ArrayList(),"")
}
