/*
 * Adapts a list of network template groups into view-object template groups for an RxJava map
 * step, with SheetMapper.toVoSheetGroups doing all of the conversion.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplateGroup
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplateGroup
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func1

/**
 * Function 获取VO模板组.

 */
internal object SheetManagerGetTemplateGroupFunc : Func1<List<NetSheetTemplateGroup>, List<VoSheetTemplateGroup>> {

    /**
     * The object holds no state, so one instance can be shared by every stream.
     */
    override fun call(netSheetTemplateGroups: List<NetSheetTemplateGroup>): List<VoSheetTemplateGroup> {
        return SheetMapper.toVoSheetGroups(netSheetTemplateGroups)
    }

}
