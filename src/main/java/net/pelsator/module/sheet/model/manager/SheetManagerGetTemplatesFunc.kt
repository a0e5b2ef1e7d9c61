/*
 * Converts network sheet templates into view-object templates inside an RxJava chain by passing
 * the whole list to SheetMapper.toVoSheetTemplates.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func1

/**
 * Function 获取单据模板.

 */
internal object SheetManagerGetTemplatesFunc : Func1<List<NetSheetTemplate>, List<VoSheetTemplate>> {

    /**
     * Returns whatever list the mapper builds, with no filtering here.
     */
    override fun call(netSheetTemplates: List<NetSheetTemplate>): List<VoSheetTemplate> {
        return SheetMapper.toVoSheetTemplates(netSheetTemplates)
    }

}
