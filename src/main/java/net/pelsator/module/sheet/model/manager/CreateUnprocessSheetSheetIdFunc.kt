/*
 * Replaces the ResultEnum result with the sheetId given at construction, so the chain continues
 * with that id.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.functions.Func1

internal class CreateUnprocessSheetSheetIdFunc(private val sheetId: String) : Func1<ResultEnum, String> {

    override fun call(t: ResultEnum): String  = sheetId
}
