/*
 * An RxJava side-effect action that clears the static operationObservable on
 * NoProcessSheetOperationFragment, whatever ResultEnum it receives.
 */
package net.pelsator.module.sheet.model.manager

import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.sheet.ui.fragment.NoProcessSheetOperationFragment

import rx.functions.Action1

/**
 * 说明 清空未处理表单的操作Observable
 */
internal object CompleteUnprocessSheetAction : Action1<ResultEnum> {

    override fun call(t: ResultEnum) {
        NoProcessSheetOperationFragment.operationObservable = null
    }
}
