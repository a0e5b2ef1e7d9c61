/*
 * Turns a network template list into view-object templates via SheetMapper.toVoSheetTemplates, as
 * SheetManagerGetTemplatesFunc does, for use as a reusable RxJava map function.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func1

/**
 * Function 获取VO单据模板.

 */
internal object SheetManagerQueryTemplatesFunc : Func1<List<NetSheetTemplate>, List<VoSheetTemplate>> {

    override fun call(list: List<NetSheetTemplate>): List<VoSheetTemplate> {
        return SheetMapper.toVoSheetTemplates(list)
    }

}
