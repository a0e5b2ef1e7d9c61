/*
 * Converts a list of NetSheet network entities into VoSheet objects by passing the whole list to
 * SheetMapper.toVoSheets.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func1

internal object GetAllSheetsFunc : Func1<List<NetSheet>, List<VoSheet>> {
    override fun call(t: List<NetSheet>): List<VoSheet> {
        return SheetMapper.toVoSheets(t)
    }

}
