/*
 * Loads one model's version history for the selection view. getModelVersions shows progress,
 * subscribes to the manager's history stream through the base presenter, and hides progress on
 * either outcome.
 */
package net.pelsator.module.model.presenter.version

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.manager.ModelManager
import rx.functions.Action1

/**
 * 选择模型版本
 */
class ModelVersionSelectPresenter : BasePresenter<IModelContract.IModelVersionsSelectView>(),
        IModelContract.IModelVersionsSelectPresenter{
    private val manager = ModelManager()
    fun getModelVersions(modelId: String){
        view.showProgress()
        // The second argument is -1, as in ModelVersionsPresenter. On error the view gets no list;
        // only the progress is hidden.
        subscribe(manager.getModelHistory(modelId, -1),
                Action1 { list ->
                    view.hideProgress()
                    view.renderVersions(list)
                }, Action1 {
            it.printStackTrace()
            view.hideProgress()
        })
    }
}
