/*
 * Error handler that only prints the stack trace of a failed observable.
 */
package net.pelsator.module.contactsheet.presenter

import rx.functions.Action1

internal object ContactSheetDetailRecallStateErrorAction : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
