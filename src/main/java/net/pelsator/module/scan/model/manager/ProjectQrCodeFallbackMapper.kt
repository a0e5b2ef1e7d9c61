/*
 * Wraps the given qr code, null or not, in a one-item observable for use with flatMap.
 */
package net.pelsator.module.scan.model.manager

import net.pelsator.module.baseService.entity.scan.VoQrCode

import rx.Observable
import rx.functions.Func1

internal class ProjectQrCodeFallbackMapper : Func1<VoQrCode?, Observable<out VoQrCode?>> {
    override fun call(voQrcode: VoQrCode?): Observable<VoQrCode?> {
        // Both branches emit the same value.
        if (voQrcode == null) {
            return Observable.just(null)
        } else {
            return Observable.just(voQrcode)
        }
    }
}
