/*
 * Saves the model entity search data and loads it back through ModelManager. Saving is a direct
 * call with no progress and no callbacks. Loading shows progress, subscribes to the manager's
 * stream and hides progress in both outcomes, handing the data to renderEntitySearchData on
 * success.
 */
package net.pelsator.module.model.presenter.entity

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelEntitySearchData
import net.pelsator.module.model.data.manager.ModelManager
import rx.functions.Action1

/**
 * description : 模型构件搜索presenter
 */
class ModelEntitySearchPresenter : BasePresenter<IModelContract.IModelEntitySearchView>(), IModelContract.IModelEntitySearchPresenter {


    private val modelManager: ModelManager

    init {
        modelManager = ModelManager()
    }

    /**
     * Passes the data straight to the manager; nothing is reported back to the view.
     */
    fun saveModelEntitySearchData(searchData: VoModelEntitySearchData) {
        modelManager.saveModelEntitySearchData(searchData)
    }

    fun getModelEntitySearchData() {
        view.showProgress()
        subscribe(modelManager.getModelEntitySearchData(), Action1<VoModelEntitySearchData> { data ->
            view.hideProgress()
            view.renderEntitySearchData(data)
        }, Action1<Throwable> { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
