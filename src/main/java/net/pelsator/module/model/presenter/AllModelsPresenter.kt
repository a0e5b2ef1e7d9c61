/*
 * Drives the all-models screen: fetching every model, deleting one, and checking for or creating a
 * named model set, each through the inherited modelManager. Every request shows the view's
 * progress first and hides it when the result or error arrives. Model loading reuses the shared
 * onNext and onError handlers, while the other methods pass their own Action1 callbacks. Errors in
 * delete and create only print the stack trace, so the view gets no result call for them.
 */
package net.pelsator.module.model.presenter

import android.content.Context
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.constant.ModelConstant
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelType
import rx.functions.Action1

class AllModelsPresenter(context: Context) : ModelListPresenter<IModelContract.IAllModelsView>(context, ModelConstant.MODEL_LIST_DONWLOAD),
        IModelContract.IAllModelsPresenter {
    private val onNext: (List<VoModelType>) -> Unit = {
        view.renderModels(it)
        view.hideProgress()
    }
    private val onError: (Throwable) -> Unit = {
        it.printStackTrace()
        view.renderModels(emptyList())
        view.hideProgress()
    }
    /**
     * Reports whether an existing model set already has exactly this name, stopping at the first
     * match; for example, sets named A and B with name B give true. On error the result is
     * reported as false. Name and modelIds are passed back unchanged in both cases.
     */
    fun checkModelSetSameName(name: String,modelIds: List<String>) {
        view.showProgress()
        subscribe(modelManager.getModelSets(),
                Action1<List<VoModelSet>> { voModelSets ->
                    view.hideProgress()
                    var isSameName = false
                    for (voModelSet in voModelSets) {
                        if (voModelSet.name == name) {
                            isSameName = true
                            break
                        }
                    }
                    view.renderCheckModelSetResult(isSameName, name,modelIds)

                },
                Action1<Throwable> { throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                    view.renderCheckModelSetResult(false, name,modelIds)
                })
    }

    fun deleteModel(voModelId: String) {
        view.showProgress()
        subscribe(modelManager.deleteModel(voModelId),
                Action1<ResultEnum> { resultEnum ->
                    view.hideProgress()
                    view.renderDeleteModelResult(resultEnum)
                },
                Action1<Throwable> { throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                })
    }

    /**
     * Name must be non-null here, since it is asserted with !! before the request is built.
     */
    fun createModelSet(name: String?,modelId: List<String>) {
        view.showProgress()
        subscribe(modelManager.createModelSet(name!!,modelId),
                Action1<ResultEnum> { resultEnum ->
                    view.hideProgress()
                    view.renderModelSetResult(resultEnum)
                },
                Action1<Throwable> { throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                })
    }

    fun getModels() {
        view.showProgress()
        subscribe(modelManager.getAllModels(),
                onNext,
                onError)
    }

}
