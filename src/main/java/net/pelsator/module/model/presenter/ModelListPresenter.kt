/*
 * Shared base for the model list presenters, passing the context and a per-screen tag on to
 * BaseModelPresenter.
 */
package net.pelsator.module.model.presenter

import android.content.Context
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.model.contract.IModelContract

/**
 * @brief     模型列表
 */
abstract class ModelListPresenter<V : IModelContract.IBaseModelView>(context: Context, tag: String) : BaseModelPresenter<V>(context, tag),
        IModelContract.IModelListPresenter<V> {

    fun addRecentModels(models: List<VoModel>){
        // Recent entries go straight to the manager; nothing is subscribed and nothing is reported
        // back to the view.
        modelManager!!.addRecent(models)
    }
}
