/*
 * Chooses how to resolve a server qr code by its type: entity-bound codes fetch entity info,
 * selection-bound codes fetch selection set info, and other codes are converted directly.
 */
package net.pelsator.module.scan.model.manager

import net.pelsator.module.baseService.entity.scan.NetQrCode
import net.pelsator.module.baseService.entity.scan.QrCodeTypeEnum
import net.pelsator.module.baseService.entity.scan.VoQrCode

import rx.Observable
import rx.functions.Func1

internal class QrCodeTypeMapper(
        val manager: QrScanManager) : Func1<NetQrCode?, Observable<out VoQrCode?>> {

    override fun call(netQrCode: NetQrCode?): Observable<out VoQrCode?> {
        //如果Code查不到数据
        if (netQrCode == null) {
            // A code that was not found is emitted as a single null rather than as an error.
            return Observable.just(null)
        }

        // The manager's provider must already be set, since both bound branches dereference it
        // with !!.
        if (netQrCode.type.equals(QrCodeTypeEnum.TYPE_ENTITY.type)) {
            // Qrcode but Binding entity
            return manager.provider!!.getEntityInfo(netQrCode.rId).map(EntityQrCodeMapper(netQrCode))

        } else if (netQrCode.type.equals(QrCodeTypeEnum.TYPE_SELECTION.type)) {
            // Qrcode but Binding selection
            return manager.provider!!.getSelectionSetInfo(netQrCode.rId)
                    .map(SelectionQrCodeMapper(this, netQrCode))
        } else {
            // Ordinary Qrcode
            return Observable.just(VoQrCode.fromNet(netQrCode))
        }
    }

}
