/*
 * Discards the update result and emits the sheet id fixed at construction, whatever ResultEnum
 * arrives.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.functions.Func1

/**
 * Function 转换.

 */
internal class SheetManagerTurningUnprocessSheetFunc ( private val sheetId: String) : Func1<ResultEnum, String> {

    override fun call(re: ResultEnum): String {
        return sheetId
    }

}
