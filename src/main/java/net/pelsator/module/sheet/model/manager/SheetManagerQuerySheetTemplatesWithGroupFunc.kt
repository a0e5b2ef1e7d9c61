/*
 * Joins view-object template groups with view-object templates into template nodes, acting as the
 * combiner for two RxJava sources.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateNode
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func2

/**
 * Function 获取模板VO节点.

 */
internal object SheetManagerQuerySheetTemplatesWithGroupFunc : Func2<List<VoSheetTemplateGroup>, List<VoSheetTemplate>, List<VoSheetTemplateNode>> {

    /**
     * Groups come first and templates second, matching both the Func2 type parameters and the
     * order in which SheetMapper.toVoSheetTemplateNodes receives them.
     */
    override fun call(voSheetTemplateGroups: List<VoSheetTemplateGroup>, voSheetTemplates: List<VoSheetTemplate>): List<VoSheetTemplateNode> {
        return SheetMapper.toVoSheetTemplateNodes(voSheetTemplateGroups, voSheetTemplates)
    }

}
