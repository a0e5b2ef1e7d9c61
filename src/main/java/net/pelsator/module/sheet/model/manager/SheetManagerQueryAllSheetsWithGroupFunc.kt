/*
 * Combines two already converted inputs, template groups and sheets, into a list of sheet nodes.
 * As an RxJava Func2 it fits operators such as zip, which pair one emission from each source.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func2

/**
 * Function 获取VO单据节点树.

 */
internal object SheetManagerQueryAllSheetsWithGroupFunc : Func2<List<VoSheetTemplateGroup>, List<VoSheet>, List<VoSheetsNode>> {

    override fun call(voSheetTemplateGroups: List<VoSheetTemplateGroup>, voSheets: List<VoSheet>): List<VoSheetsNode> {
        return SheetMapper.toVoSheetNodes(voSheetTemplateGroups, voSheets)
    }

}
