package net.pelsator.module.scan.uhf

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.scan.VoQrCode

/**
 * Contract between the UHF reader screen and its presenter.
 */
interface IUhfContract {
    interface IUhfView : IBaseView {
        /**
         * Receives the lookup result, which may be null.
         */
        fun handleDecodeResult(code: VoQrCode?)

        /**
         * Told when the lookup of an entity id failed.
         */
        fun handleQueryError(entityId: String)
    }
    interface IUhfPresenter: IBasePresenter<IUhfView> {
    }

}
