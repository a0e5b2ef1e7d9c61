/*
 * Shaped for onErrorResumeNext: any Throwable is swallowed and replaced by a single null
 * NetReCallState, so the stream continues normally.
 */
package net.pelsator.module.contactsheet.model.manager

import net.pelsator.module.contactsheet.model.entity.NetReCallState
import rx.Observable
import rx.functions.Func1

internal object RecallStateErrorFallback : Func1<Throwable, Observable<out NetReCallState>> {
    override fun call(throwable: Throwable): Observable<out NetReCallState> {
        return Observable.just<NetReCallState>(null)
    }
}
