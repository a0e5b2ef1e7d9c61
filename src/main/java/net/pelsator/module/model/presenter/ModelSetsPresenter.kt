/*
 * Presenter for model sets: getModelSets loads the sets from the manager into the view, and
 * cancalModelSets deletes one set by its id and reports the resulting ResultEnum.
 */
package net.pelsator.module.model.presenter

import android.content.Context
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import rx.functions.Action1

class ModelSetsPresenter(context: Context): ModelListPresenter<IModelContract.IModelSetsView>(context,ModelConstant.MODEL_SETS_DONWLOAD),
        IModelContract.IModelSetsPresenter {

    fun cancalModelSets(modelSetsId: String) {
        // Deletion shows no progress indicator, and a failure is only printed.
        subscribe(modelManager!!.deleteModelSet(modelSetsId),
                Action1{view.renderCancelResult(it as ResultEnum)}, Action1{it.printStackTrace()})
    }

    fun getModelSets() {
        // Progress is shown first and hidden in both the success and the error handler, so it is
        // cleared whether the load succeeds or fails.
        view.showProgress()
        subscribe(modelManager!!.getModelSets(),
        Action1{view.hideProgress();view.renderModelSets(it as List<VoModelSet>)}, Action1{it.printStackTrace();view.hideProgress()})
    }
}
