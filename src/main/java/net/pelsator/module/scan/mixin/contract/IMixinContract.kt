/*
 * Pairs a view that renders mixin data of type P and reports property updates with a presenter
 * bound to that view.
 */
package net.pelsator.module.scan.mixin.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView

interface IMixinContract {

    interface IMixinView<P> : IBaseView {
        fun updatePropertiesSuccess()

        fun renderMixinData(mixinData: P)
    }

    interface IMixinPresenter<P> : IBasePresenter<IMixinView<P>> {

    }

}
