/*
 * Loads entity lists for an entity view through EntitiesManager, either by selection set id or by
 * a list of uuids. Both methods work the same way: show progress, pass the manager's stream to the
 * inherited subscribe with a success callback and an error callback, and hide progress in each
 * callback. On success the entities go to renderEntity; on failure only the stack trace is
 * printed.
 */
package net.pelsator.module.model.presenter.entity

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.model.contract.IEntityContract
import net.pelsator.module.model.data.manager.EntitiesManager
import rx.functions.Action1

/**
 * description ：entity presenter
 */
class EntitiesPresenter : BasePresenter<IEntityContract.IEntityView>(), IEntityContract.IEntityPresenter {

    private val manager: EntitiesManager

    init {
        manager = EntitiesManager()
    }

    override fun getSelectionSetEntities(selectionId: String) {
        view.showProgress()
        subscribe(manager.getSelectionSetInfo(selectionId), Action1<List<VoEntity>> { entities ->
            view.hideProgress()
            view.renderEntity(entities)
        }, Action1<Throwable> { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun getEntities(uuids: List<String>) {
        view.showProgress()
        subscribe(manager.getEntities(uuids), Action1<List<VoEntity>> { voEntities ->
            view.hideProgress()
            view.renderEntity(voEntities)
        }, Action1<Throwable> { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
