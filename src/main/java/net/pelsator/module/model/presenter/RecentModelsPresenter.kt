/*
 * Presenter for recent models, which the manager delivers as a list of model lists;
 * getRecentModels loads them behind a progress indicator, and clearRecentModels empties them
 * through the manager without updating the view.
 */
package net.pelsator.module.model.presenter

import android.content.Context
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract

/**
 * @brief  最近模型
 */
class RecentModelsPresenter(context: Context): ModelListPresenter<IModelContract.IRecentModelsView>(context, ModelConstant.MODEL_LATEST_LIST_DONWLOAD),
    IModelContract.IRecentModelsPresenter {

    private val onNext: (List<List<VoModel>>) -> Unit = {
        view.renderRecentModels(it)
        view.hideProgress()
    }

    /**
     * On failure, progress is hidden, the view gets an empty list, and then an error prompt is
     * shown.
     */
    private val onError: (Throwable) -> Unit = {
        view.hideProgress()
        view.renderRecentModels(emptyList())
        view.showError()
    }

    fun getRecentModels() {
        view.showProgress()
        val models = modelManager!!.getRecentModels()
        subscribe(models, { onNext(it as List<List<VoModel>>) }, { onError(it as Throwable) })
    }

    fun clearRecentModels() {
        modelManager!!.clearRecentModels()
    }
}
