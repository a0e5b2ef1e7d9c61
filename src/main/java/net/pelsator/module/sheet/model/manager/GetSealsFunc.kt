/*
 * Parses a JSON array string into a mutable list of VoSeal with JsonSerializer.fromJsonList.
 * Unlike CheckSealFunc, it makes no empty-string check.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.baseService.entity.user.VoSeal

import rx.functions.Func1

/**
 * 说明 获取签章
 *
 */
internal object GetSealsFunc : Func1<String, MutableList<VoSeal>> {

    override fun call(t: String): MutableList<VoSeal>
            = JsonSerializer.getInstance().fromJsonList(t, VoSeal::class.java)
}
