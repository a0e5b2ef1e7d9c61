/*
 * An RxJava Func1 that ignores the incoming ResultEnum and emits the sheetId it was constructed
 * with.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.functions.Func1

/**
 * 说明 传递sheetId给后续CC不处理操作
 *
 */
internal class CcUnprocessSheetSheetIdFunc(private val sheetId: String) : Func1<ResultEnum, String> {

    override fun call(t: ResultEnum): String {
        return sheetId
    }
}
