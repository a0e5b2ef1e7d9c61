/*
 * Loads one page of entities for a set of model uuids through EntitiesManager and renders them in
 * the view. Unlike the other presenters here, each callback acts on the view before it hides
 * progress.
 */
package net.pelsator.module.model.presenter.entity

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.data.entity.VoModelEntitySearch
import net.pelsator.module.model.data.manager.EntitiesManager
import rx.functions.Action1

/**
 * description :下部弹出层显示
 */
class ModelEntitySelectPresenter : BasePresenter<IModelContract.IModelEntitiesSelectView>(), IModelContract.IModelEntitiesSelectPresenter {


    private val modelEntitiesManager: EntitiesManager

    init {
        modelEntitiesManager = EntitiesManager()
    }

    /**
     * modelUuidList must not be null, because the !! assertion throws otherwise; the flags and the
     * page number go to the manager unchanged.
     */
    fun getEntityList(modelUuidList: List<String>?, isListAll: Boolean, hasGeometry: Boolean, page: Int) {
        view.showProgress()
        subscribe(modelEntitiesManager.searchEntitiesByKeywords(modelUuidList!!, isListAll, hasGeometry, page), Action1<List<VoModelEntitySearch>> { entityList ->
            view.renderData(entityList)
            view.hideProgress()
        }, Action1<Throwable> { throwable ->
            throwable.printStackTrace()
            view.hideProgress()
        })
    }
}
