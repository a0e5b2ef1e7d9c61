/*
 * Converts network template groups to view-object groups through SheetMapper.toVoSheetGroups, the
 * same conversion SheetManagerGetTemplateGroupFunc performs, for use as an RxJava map step.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func1

/**
 * Function 获取单据模板组.

 */
internal object SheetManagerQueryTemplateGroupFunc : Func1<List<NetSheetTemplateGroup>, List<VoSheetTemplateGroup>> {

    override fun call(list: List<NetSheetTemplateGroup>): List<VoSheetTemplateGroup> {
        return SheetMapper.toVoSheetGroups(list)
    }

}
