/*
 * Pairs a view and a presenter for QR code scanning. The presenter takes a scanned string through
 * queryQrCode, and the view receives the resulting VoQrCode, which may be null, or is told to scan
 * again.
 */
package net.pelsator.module.scan.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.scan.VoQrCode

interface IQrCodeScanContract {

    interface IQrCodeScanView : IBaseView {

        /**
         * 处理扫码结果
         */
        fun handleDecodeResult(voQrCode: VoQrCode?)

        /**
         * 再来一次
         */
        fun replyScan()
    }

    interface IQrCodeScanPresenter : IBasePresenter<IQrCodeScanView> {

        /**
         * 获取二维码信息
         */
        fun queryQrCode(code: String)
    }


}
