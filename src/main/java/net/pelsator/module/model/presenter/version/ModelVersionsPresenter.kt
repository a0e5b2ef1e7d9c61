/*
 * Lists and deletes the versions of one model. It builds on ModelListPresenter, which it
 * configures with the context and the MODEL_VERSION_DONWLOAD constant. Both methods subscribe to a
 * ModelManager stream through the inherited subscribe and hide progress when that stream ends.
 */
package net.pelsator.module.model.presenter.version

import android.content.Context
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.manager.ModelManager
import net.pelsator.module.model.presenter.ModelListPresenter
import rx.functions.Action1

/**
 * 当前模型的所选中的模型版本
 */
class ModelVersionsPresenter(context: Context) :ModelListPresenter<IModelContract.IModelVersionsView>(context, ModelConstant.MODEL_VERSION_DONWLOAD),
        IModelContract.IModelVersionsPresenter{
    private val manager = ModelManager()
    fun deleteVersionByModel(modelVersionId: String){
        // The deletion result goes to renderDeleteVersionsResult. On error only the progress is
        // hidden, so the view receives no result for that deletion.
        subscribe(manager.deleteModelHistorty(modelVersionId),
                Action1 { re ->
                    view.hideProgress()
                    view.renderDeleteVersionsResult(re) }, Action1 {
            it.printStackTrace()
            view.hideProgress()
        })
    }

    fun getVersionByModel(modelId: String){
        view.showProgress()
        // This is the same request as ModelVersionSelectPresenter: history for modelId with -1,
        // rendered through renderVersions.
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
