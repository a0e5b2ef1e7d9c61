/*
 * Presenter for the violation detail view; it builds a list of VoViolateDetail and pushes it to
 * the view.
 */
package net.pelsator.module.violation.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.model.entity.VoViolateDetail

class ViolateInfoPresenter:BasePresenter<IViolateContract.IViolateDetailView>(),IViolateContract.IViolateDetailPresenter{
    /**
     * The list starts empty and nothing is added, so the view receives zero entries whatever id is
     * given.
     */
    override fun getViolateDetail(id: String) {
        val items = arrayListOf<VoViolateDetail>()

        view.renderViolateDetail(items)
    }
}
