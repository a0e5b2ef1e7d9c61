/*
 * A Func2 combiner that passes a list of template groups and a list of sheet templates to
 * SheetMapper.toVoSheetTemplateNodes and returns the node list it builds, doing no work of its
 * own.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func2

internal object GetSheetTemplateNodesFunc : Func2<List<VoSheetTemplateGroup>, List<VoSheetTemplate>, List<VoSheetTemplateNode>> {

    override fun call(groups: List<VoSheetTemplateGroup>, tempaltes: List<VoSheetTemplate>): List<VoSheetTemplateNode> {
        return SheetMapper.toVoSheetTemplateNodes(groups, tempaltes)
    }
}
