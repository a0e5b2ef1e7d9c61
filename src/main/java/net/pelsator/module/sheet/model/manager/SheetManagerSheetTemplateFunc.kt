/*
 * Builds one view-object template from a network template fixed at construction and a map emitted
 * by the stream, so each template needs its own instance.
 */
package net.pelsator.module.sheet.model.manager

import com.google.gson.internal.LinkedTreeMap

import net.pelsator.module.baseService.entity.sheet.entity.NetSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func1

/**
 * Function 获取模板详情.

 */
internal class SheetManagerSheetTemplateFunc
/**
 * 构造器.

 * @param template 网络实体.
 */
(private val template: NetSheetTemplate) : Func1<LinkedTreeMap<String, Int>?, VoSheetTemplate?> {

    // A null map is passed to the mapper unchanged.
    override fun call(map: LinkedTreeMap<String, Int>?): VoSheetTemplate? {
        return SheetMapper.toVoSheetTemplate(template, map)
    }

}
