/*
 * An RxJava action that sets the static operationObservable on NoProcessSheetOperationFragment to
 * null whenever it receives any ResultEnum.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.sheet.ui.fragment.NoProcessSheetOperationFragment

import rx.functions.Action1

internal object CreateUnprocessSheetOperationResetAction : Action1<ResultEnum> {

    override fun call(t: ResultEnum) {
        NoProcessSheetOperationFragment.operationObservable = null
    }

}
