/*
 * Presenter that asks a ModelManager it creates itself whether recent models exist, and passes the
 * answer to the view.
 */
package net.pelsator.module.model.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.manager.ModelManager
import rx.functions.Action1

class ModelsPresenter : BasePresenter<IModelContract.IModelsView>(), IModelContract.IModelsPresenter {

    /**
     * Created here because this presenter extends BasePresenter rather than BaseModelPresenter.
     */
    private val modelManager = ModelManager()

    override fun hasRecent() {
        subscribe(modelManager.hasRecent(), Action1 { view.renderRecent(it) }, Action1 { it.printStackTrace() })
    }
}
