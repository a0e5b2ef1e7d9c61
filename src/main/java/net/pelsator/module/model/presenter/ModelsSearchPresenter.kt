/*
 * Presenter for model search: queryModels shows progress, subscribes to the manager's query for
 * the key, and routes results and errors to the onNext and onError handlers below.
 */
package net.pelsator.module.model.presenter

import android.content.Context
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract

class ModelsSearchPresenter(context: Context) : ModelListPresenter<IModelContract.IModelSearchView>(context, ModelConstant.MODEL_SEARCH_LIST_DONWLOAD), IModelContract.IModelSearchPresenter {

    fun queryModels(key: String) {
        view.showProgress()
        subscribe(modelManager!!.queryModels(key), {  onNext(it as List<VoModel>)}, {onError(it as Throwable)} )
    }

    private var onNext: (List<VoModel>) -> Unit = {
        view.renderModels(it)
        view.hideProgress()
    }

    /**
     * A failed query renders an empty list, which clears earlier results, and then hides progress.
     */
    private var onError: (Throwable) -> Unit = {
        view.renderModels(emptyList())
        view.hideProgress()
    }
}
