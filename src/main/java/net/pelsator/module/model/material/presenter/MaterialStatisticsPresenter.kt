/*
 * Fetches material statistics for a process template, which may be null, and a list of model ids,
 * then hands them to the statistics view.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.manager.MaterialManager
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate

class MaterialStatisticsPresenter : BasePresenter<IMaterialContract.IMaterialStatisticsView>(), IMaterialContract.IMaterialStatisticsPresenter {

    private val manager = MaterialManager()

    override fun getMaterialStatistics(template: VoProcessTemplate?, modelIds: List<String>) {
        view.showProgress()
        subscribe(manager.getMaterialStatistic(template, modelIds), {
            view.hideProgress()
            view.renderMaterialStatistics(it!!)
        }, {
            view.hideProgress()
            it.printStackTrace()
            // On error the view still receives a list, an empty one, so it can replace any earlier
            // statistics instead of waiting.
            view.renderMaterialStatistics(ArrayList())
        })
    }
}
