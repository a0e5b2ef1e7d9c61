/*
 * Loads material bills for a chosen filter and optional screen through MaterialManager, then hands
 * them to the bound view. The view's progress indicator is shown before the request and hidden on
 * both outcomes. On error the stack trace is printed and an empty list is rendered, so the view
 * receives a list either way.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.entity.VoMaterialBill
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.manager.MaterialManager
import net.pelsator.module.model.material.type.MaterialsEnum
import rx.functions.Action1

class MaterialsPresenter : BasePresenter<IMaterialContract.IMaterialsView>(), IMaterialContract.IMaterialsPresenter {
    private val manager: MaterialManager = MaterialManager()

    override fun getMaterialBills(type: MaterialsEnum, screen: VoMaterialScreen?) {
        view.showProgress()
        subscribe(manager.getMaterialBills(type, screen),
                Action1{ materials ->
                    view.hideProgress()
                    view.renderMaterials(materials!!)
                }, Action1{
                    throwable ->
                    view.hideProgress()
                    throwable.printStackTrace()
                    view.renderMaterials(ArrayList<VoMaterialBill>())
                })

    }
}
