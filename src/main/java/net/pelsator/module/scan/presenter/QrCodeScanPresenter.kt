/*
 * Presents QR code lookups for the scan view: queryQrCode passes the scanned text to QrScanManager
 * through subscribe, sends any decoded VoQrCode to the view, and on an error shows it and asks the
 * view to scan again.
 */
package net.pelsator.module.scan.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.contract.IQrCodeScanContract
import net.pelsator.module.scan.model.manager.QrScanManager

import rx.functions.Action1

class QrCodeScanPresenter: BasePresenter<IQrCodeScanContract.IQrCodeScanView>(), IQrCodeScanContract.IQrCodeScanPresenter {

    private val qrScanManager = QrScanManager()

    override fun queryQrCode(result: String) {
        subscribe(qrScanManager.queryQrcode(result), Action1{
            code: VoQrCode? ->
                view.handleDecodeResult(code)
        }, Action1 {
            view.showError()
            view.replyScan()
        })
    }
}
