/*
 * Backs the version-comparison view with two separate requests. One turns a list of models into
 * version data, and the other turns version contrast entries into a comparison result. Both follow
 * the same pattern: show progress, subscribe through the base presenter, then hide progress on
 * success or error.
 */
package net.pelsator.module.model.presenter.version

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelVersionContrast
import net.pelsator.module.model.data.manager.ModelManager
import rx.functions.Action1

/**
 * 模型版本比较
 */
class ModelVersionsContrastPresenter : BasePresenter<IModelContract.IModelVersionsContrastView>(),
        IModelContract.IModelVersionsContrastPresenter{
    private val manager = ModelManager()
    fun getModelWithVersion(list: List<VoModel>?){
        view.showProgress()
        // The nullable list goes to the manager unchanged; this presenter does no null or empty
        // check of its own.
        subscribe(manager.getModelsVersionManage(list),
                Action1 { list ->
                    view.hideProgress()
                    view.renderModelVersions(list)
                }, Action1 {
            it.printStackTrace()
            view.hideProgress()
        })
    }

    fun getEntityCompare(list: List<VoModelVersionContrast>?) {
        view.showProgress()
        // On error renderCompareResult is not called, so the view keeps whatever comparison it
        // showed before.
        subscribe(manager.getModelsCompareEntity(list),
                Action1 { list ->
                    view.hideProgress()
                    view.renderCompareResult(list)
                }, Action1 {
            it.printStackTrace()
            view.hideProgress()
        })
    }
}
