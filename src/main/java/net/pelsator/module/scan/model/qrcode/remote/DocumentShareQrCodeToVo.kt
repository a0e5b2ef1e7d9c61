/*
 * Turns one possibly null NetQrCode into an Observable that emits the single VoQrCode built from
 * it by VoQrCode.fromNet.
 */
package net.pelsator.module.scan.model.qrcode.remote

import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.scan.VoQrCode
import rx.Observable
import rx.functions.Func1

object DocumentShareQrCodeToVo : Func1<NetQrCode?, Observable<VoQrCode?>> {
    override fun call(t: NetQrCode?): Observable<VoQrCode?> {
        return Observable.just(VoQrCode.fromNet(t))
    }
}
