/*
 * Looks up the VoQrCode for an entity id read from a UHF tag through QrScanManager and hands it to
 * the view; on failure it prints the stack trace and reports the id through handleQueryError so
 * the view can let it be retried.
 */
package net.pelsator.module.scan.uhf

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.scan.VoQrCode
import net.pelsator.module.scan.model.manager.QrScanManager

import rx.functions.Action1

class UhfPrensenter: BasePresenter<IUhfContract.IUhfView>(), IUhfContract.IUhfPresenter {

    private var scanManager = QrScanManager()

    fun queryQrCode(entityId: String) {
        subscribe(scanManager.queryQrcodeByEntityId(entityId), Action1 {
            code: VoQrCode? -> view.handleDecodeResult(code)
        }, Action1 {
            error:Throwable? -> error?.printStackTrace()
            view.handleQueryError(entityId)
        })
    }
}
