/*
 * Pairs presenter and view interfaces for entity data. Each presenter is typed to its own view
 * through the IBasePresenter type argument. Presenters take ids to look up, views take the
 * resulting lists, and the business presenter adds no methods.
 */
package net.pelsator.module.model.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.baseService.entity.model.VoEntity
import net.pelsator.module.model.data.entity.VoEntityBussinessFunction

interface IEntityContract {

    interface IEntityPresenter : IBasePresenter<IEntityView> {
        fun getEntities(entityIds: List<String>)

        fun getSelectionSetEntities(selectionSetId: String)
    }

    interface IEntityView : IBaseView {
        fun renderEntity(entities: List<VoEntity>)
    }

    interface IEntityBussinessPresenter : IBasePresenter<IEntityBussinessView> {

    }

    interface IEntityBussinessView : IBaseView {
        fun renderEntityBussiness(entityBussinessFunctions: List<VoEntityBussinessFunction>)
    }
}
