/*
 * A Func2 combiner that takes a list of template groups and a list of sheets and returns the node
 * list SheetMapper.toVoSheetNodes builds from them. All grouping logic is done by the mapper.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func2

internal object GetAllSheetsWithGroupFunc : Func2<List<VoSheetTemplateGroup>, List<VoSheet>, List<VoSheetsNode>> {
    override fun call(groups: List<VoSheetTemplateGroup>, sheets: List<VoSheet>): List<VoSheetsNode> {
        return SheetMapper.toVoSheetNodes(groups, sheets)
    }
}
