/*
 * Once an unprocessed-sheet update emits its result, clears the shared static operationObservable
 * on NoProcessSheetOperationFragment, whichever ResultEnum value arrived.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.sheet.ui.fragment.NoProcessSheetOperationFragment

import rx.functions.Action1

/**
 * Action 更新未处理单据后清除操作Observable.

 */
internal object SheetManagerUpdateUnprocessSheetClearAction : Action1<ResultEnum> {

    override fun call(result: ResultEnum) {
        NoProcessSheetOperationFragment.operationObservable = null
    }

}
