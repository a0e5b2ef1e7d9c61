/*
 * Loads and saves the material sheet for a bill through MaterialManager, showing progress around
 * each call and passing results to the view.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.manager.MaterialManager

import rx.functions.Action1

class MaterialAssociateSheetPresenter : BasePresenter<IMaterialContract.IMaterialsAssociateSheetView>(),IMaterialContract.IMaterialsAssociateSheetPresenter{
    private var manager : MaterialManager = MaterialManager()
    /**
     * Sends sheetMap, keyed by string to string lists, for billId. On success the view only gets a
     * renderResult signal; errors are printed and just hide progress.
     */
    fun updateSheet(billId: String,sheetMap:HashMap<String,List<String>>) {
        view.showProgress()
        subscribe(manager.updateMaterialSheet(billId,sheetMap), Action1 {
            r->
            view.renderResult()
            view.hideProgress()
        }, Action1 {
            e ->
            e.printStackTrace()
            view.hideProgress()
        })
    }

    fun getMaterialSheet(billId: String) {
        view.showProgress()
        subscribe(manager.getMaterialSheet(billId), Action1 {
            r->
            view.renderSheet(r!!)
            view.hideProgress()
        }, Action1 {
            e ->
            e.printStackTrace()
            view.hideProgress()
        })
    }
}
