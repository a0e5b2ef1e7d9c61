/*
 * Builds, through VoQrCode.fromNets and the projectId fixed at construction, one VoQrCode list
 * from a nullable NetQrCode list and emits it in a one-item Observable.
 */
package net.pelsator.module.scan.model.qrcode.remote

import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.scan.VoQrCode
import rx.Observable
import rx.functions.Func1

class ProjectQrCodesByCodesToVo(private val projectId: String) : Func1<List<NetQrCode?>?, Observable<List<VoQrCode>>> {
    override fun call(t: List<NetQrCode?>?): Observable<List<VoQrCode>> {
        return Observable.just(VoQrCode.fromNets(projectId, t))
    }
}
