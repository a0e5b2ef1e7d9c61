/*
 * Loads, updates and deletes a single estimate through CostManager. getTreaty,
 * getAssociateAlteration and getEstimate fetch the same detail record by id and differ only in
 * which view method renders it. The caller chooses the rendering by choosing the method.
 * updateEstimate returns its stream unsubscribed for the caller to drive.
 */
package net.pelsator.module.cost.base.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import rx.Observable
import rx.functions.Action1

/**
 * 清单详情的ctrl
 */
class EstimateDetailPresenter : BasePresenter<ICostContract.IEstimatesDetailView>(), ICostContract.IEstimatesDetailPresenter {
    private val manager = CostManager()

    override fun getTreaty(id: String) {
        // Never shows progress, and hides it only on error.
        subscribe(manager.getReckonDetail(id), Action1 { view?.renderTreatyDetail(it) }, Action1 { view?.hideProgress();it.printStackTrace() })
    }

    override fun getAssociateAlteration(id: String) {
        // The safe calls on view mean a detached view just skips showing progress and rendering.
        view?.showProgress()
        subscribe(manager.getReckonDetail(id), Action1 { view?.hideProgress();view?.renderAssociateAlteration(it) }, Action1 { view?.hideProgress();it.printStackTrace() })
    }

    override fun updateEstimate(costId: String, isValue: Boolean, fields: List<GenelBaseField>, customData: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>): Observable<String> {
        // Same manager call as the create base class uses for updates; nothing is sent until
        // subscribed.
        return manager.updateEstimateCommon(costId, customData, isValue, fields, sheetFieldsData)
    }

    override fun getEstimate(id: String) {
        view?.showProgress()
        subscribe(manager.getReckonDetail(id), Action1 { view?.hideProgress();view?.renderDetail(it) }, Action1 { view?.hideProgress();it.printStackTrace() })
    }

    override fun deleteEstimate(id: String) {
        view.showProgress()
        // The result from deleteCost goes to renderDeleteResult unchanged, after progress is
        // hidden.
        subscribe(manager.deleteCost(id), Action1 { view.hideProgress();view.renderDeleteResult(it) }, Action1 { view.hideProgress();it.printStackTrace() })
    }
}
