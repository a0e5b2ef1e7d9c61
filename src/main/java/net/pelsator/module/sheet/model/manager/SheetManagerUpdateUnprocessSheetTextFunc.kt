/*
 * Maps the id returned by an unprocessed-sheet update to SUCCESS when it is non-null and
 * non-empty, and to FAILD for null or empty strings.
 */
package net.pelsator.module.sheet.model.manager

import android.text.TextUtils

import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.functions.Func1

/**
 * Function 将更新未处理单据的结果转换为枚举.

 */
internal object SheetManagerUpdateUnprocessSheetTextFunc : Func1<String, ResultEnum> {

    override fun call(id: String?): ResultEnum {
        return if (!TextUtils.isEmpty(id)) ResultEnum.SUCCESS else ResultEnum.FAILD
    }

}
