/*
 * Maps any throwable to a stream that emits one null qr code, whatever the error was.
 */
package net.pelsator.module.scan.model.manager

import net.pelsator.module.baseService.entity.scan.VoQrCode

import rx.Observable
import rx.functions.Func1

internal class ProjectQrCodeErrorFallback : Func1<Throwable, Observable<out VoQrCode?>> {
    override fun call(throwable: Throwable): Observable<VoQrCode?> {
        return Observable.just(null)
    }
}
