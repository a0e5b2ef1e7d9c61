/*
 * Loads materials for the given uuids and model ids and passes them to the scan detail view.
 * Progress is hidden on both a result and an error, and an error only prints its trace.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.manager.MaterialManager

class MaterialScanDetailPresenter : BasePresenter<IMaterialContract.IMaterialsScanDetailView>(), IMaterialContract.IMaterialsScanDetailPresenter {

    private val manager = MaterialManager()

    override fun getMaterialScanBill(uuids: List<String>, modelIds: List<String>) {
        view.showProgress()
        subscribe(manager.getMaterials(uuids, modelIds), {
            view.hideProgress()
            // Null entries are removed from the returned list before rendering.
            view.renderMaterials(it!!.filterNotNull())
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
