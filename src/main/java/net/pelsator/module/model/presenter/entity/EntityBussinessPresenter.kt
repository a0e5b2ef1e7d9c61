/*
 * Fetches the business functions of one entity through EntitiesManager and passes them to the
 * view. The uuid, mobile flag and function list go to the manager unchanged. Progress is shown
 * first and hidden in both the success and error callbacks; the result is rendered only on
 * success, and a failure prints its stack trace.
 */
package net.pelsator.module.model.presenter.entity

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.router.entity.IModuleFunction
import net.pelsator.module.model.contract.IEntityContract
import net.pelsator.module.model.data.entity.VoEntityBussinessFunction
import net.pelsator.module.model.data.manager.EntitiesManager
import rx.functions.Action1

/**
 * description ：ezentity Bussiness presenter
 */
class EntityBussinessPresenter : BasePresenter<IEntityContract.IEntityBussinessView>(), IEntityContract.IEntityBussinessPresenter {


    private val manager: EntitiesManager

    init {
        manager = EntitiesManager()
    }

    fun getEntitiesBussiness(uuid: String, isOnMobile: Boolean, functions: List<IModuleFunction>) {
        view.showProgress()
        subscribe(manager.getEntitieBussiness(uuid, isOnMobile, functions), Action1<List<VoEntityBussinessFunction>> { voEntityModels ->
            view.hideProgress()
            view.renderEntityBussiness(voEntityModels)
        }, Action1<Throwable> { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
