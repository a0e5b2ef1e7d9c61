/*
 * Drives the mixin screen. Each call shows progress, subscribes to a MixinManager Observable
 * through the inherited subscribe helper, and hides progress in both the success and error
 * callbacks. Only then does it render data or report the update outcome.
 */
package net.pelsator.module.scan.mixin.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.scan.R
import net.pelsator.module.scan.mixin.contract.IMixinContract
import net.pelsator.module.scan.mixin.model.entity.VoMixin
import net.pelsator.module.scan.mixin.model.entity.VoMixinProperty
import net.pelsator.module.scan.mixin.model.manager.MixinManager

class MixinPresenter : BasePresenter<IMixinContract.IMixinView<VoMixin>>(), IMixinContract.IMixinPresenter<VoMixin> {
    private val mixinsManager = MixinManager()

    /**
     * updatePropertiesSuccess runs only for SUCCESS; FAILD shows an error. On error the progress
     * is hidden and the error is only logged.
     */
    fun putProperties(mixinId: String, voMixinProperties: List<VoMixinProperty>) {
        view.showProgress()
        subscribe(mixinsManager.putProperties(mixinId, voMixinProperties),
                {
                    view.hideProgress()
                    if (it == ResultEnum.SUCCESS) view.updatePropertiesSuccess() else view.showError(R.string.base_update_error)
                },
                {
                    view.hideProgress()
                    it.printStackTrace()
                })
    }

    fun getMixin(mixinId: String) {
        view.showProgress()
        subscribe(mixinsManager.getMixins(mixinId),
                {
                    view.hideProgress()
                    view.renderMixinData(it)
                },
                {
                    view.hideProgress()
                    // As in putProperties, a failed load only prints the stack trace. The view
                    // receives neither renderMixinData nor an error message.
                    it.printStackTrace()
                })
    }
}
