/*
 * Maps any incoming String, which is ignored, to an Observable that emits ResultEnum.SUCCESS once
 * and completes.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.result.ResultEnum

import rx.Observable
import rx.functions.Func1

internal object CreateUnprocessSheetOperationFunc :Func1<String, Observable<ResultEnum>> {

    override fun call(observableEnum: String): Observable<ResultEnum> {
        return Observable.just(ResultEnum.SUCCESS)
    }
}
