/*
 * Presenter for models already downloaded locally, built on ModelListPresenter with the
 * current-download tag; getLastModels subscribes to the manager's last-models stream and hands the
 * result to the view as a VoLastModel.
 */
package net.pelsator.module.model.presenter

import android.content.Context
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoLastModel
import rx.functions.Action1

/**
 * @brief     已经下载到本地的模型展示，manager
 */


class CurrentModelPresenter(context: Context): ModelListPresenter<IModelContract.ICurrentModelView>(context, ModelConstant.MODEL_CURRENT_DONWLOAD),
    IModelContract.ICurrentModelPresenter {

    fun getLastModels() {
    // Errors are only printed here, and the view is not told about them.
    subscribe(modelManager.getLastModels(),
        Action1{ view.renderLastModels(it as VoLastModel)}, Action1{it.printStackTrace()})
    }
}
