/*
 * Maps the network list of sheets to view-object sheets for an RxJava map step, with
 * SheetMapper.toVoSheets doing every element conversion.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.sheet.entity.NetSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.sheet.model.mapper.SheetMapper

import rx.functions.Func1

/**
 * Function 获取全部单据.

 */
internal object SheetManagerQueryAllSheetsFunc : Func1<List<NetSheet>, List<VoSheet>> {

    override fun call(netSheets: List<NetSheet>): List<VoSheet> {
        return SheetMapper.toVoSheets(netSheets)
    }

}
