/*
 * Drives the material detail screen: it loads a bill, checks the form type, and updates or hands
 * over one or more bills through MaterialManager and WorkflowManager. Results reach the view
 * through renderResult, renderMaterial or renderFormTypeResult. Update and turning results are
 * paired with a MaterialOperationEnum so the view can tell them apart. Failures of the update and
 * turning calls are printed and reported as a ResultEnum.FAILD result rather than rethrown.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.manager.MaterialManager
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.manager.WorkflowManager

import rx.functions.Action1

class MaterialDetailPresenter : BasePresenter<IMaterialContract.IMaterialsDetailView>(),IMaterialContract.IMaterialsDetailPresenter {
    private var manager : MaterialManager = MaterialManager()
    /**
     * Used only for the form type check.
     */
    private var wmanager : WorkflowManager = WorkflowManager()

    override fun updateMaterialBill(billId: String, map: VoAddressMap?) {
        view.showProgress()
        // Updates a single bill's status. The first element of the Pair is true on both paths; on
        // failure the second carries FAILD.
        subscribe(manager.updateMaterialBillStatu(billId,MaterialOperationEnum.UPDATE, map),Action1{ re ->
            view.hideProgress()
            view.renderResult(Pair(true, re), MaterialOperationEnum.UPDATE)
        },Action1{ error ->
            view.hideProgress()
            error.printStackTrace()
            view.renderResult(Pair(true, ResultEnum.FAILD), MaterialOperationEnum.UPDATE)
        })
    }

    /**
     * Single-bill counterpart of deliverTo, reported under TURNING with the same always-true first
     * element.
     */
    override fun turningMaterialBill(billId: String,userId: String, map: VoAddressMap?) {
        view.showProgress()
        subscribe(manager.turningMaterialBillStatu(billId,userId, map),Action1{ re ->
            view.hideProgress()
            view.renderResult(Pair(true, re), MaterialOperationEnum.TURNING)
        },Action1{ error ->
            view.hideProgress()
            error.printStackTrace()
            view.renderResult(Pair(true, ResultEnum.FAILD), MaterialOperationEnum.TURNING)
        })
    }

    override fun isFormStatus(processId: String, activityId: String) {
        // No progress is shown for this check; on error the view is told the form type is true.
        subscribe(wmanager.isFormType(processId,activityId),Action1{ re ->
            view.renderFormTypeResult(re)
        },Action1{ error ->
            view.hideProgress()
            error.printStackTrace()
            view.renderFormTypeResult(true)
        })
    }

    override fun getMaterialSheets(id: String) {
        // the loaded sheets are not used
        subscribe(manager.getMaterialSheet(id), Action1 {
            sheets ->
        }, Action1 {
            e ->
            view.hideProgress()
            e.printStackTrace()
        })
    }

    override fun isAllSheetFinishAndCanUpdate(): Boolean {
        // Reads the "isAllSheet" flag from preferences, defaulting to true when it has never been
        // stored.
        return YZPreferenceHelper(AppBaseContext.getInstance().appContext).getBoolean("isAllSheet", true)
    }

    override fun update(ids: List<String>, map: VoAddressMap?) {
        view.showProgress()
        // Passes an empty string and two empty lists for the extra arguments of updateStatus.
        subscribe(manager.updateStatus(ids, MaterialOperationEnum.UPDATE,"",ArrayList(), ArrayList(), map),Action1{ pair ->
            if (pair.first) {
                view.hideProgress()
            }
            view.renderResult(pair, MaterialOperationEnum.UPDATE)
        },Action1{ error ->
            view.hideProgress()
            error.printStackTrace()
            view.renderResult(Pair(first = true, second = ResultEnum.FAILD), MaterialOperationEnum.UPDATE)
        })
    }

    override fun getMaterialBill(id: String, status: String, isCenter: Boolean) {
        view.showProgress()
        subscribe(manager.getMaterialBill(id), Action1 {
            materialBill ->
            view.hideProgress()
            view.renderMaterial(materialBill!!)
        }, Action1 {
            e ->
            view.hideProgress()
            e.printStackTrace()
        })
    }

    override fun deliverTo(ids: List<String>, userId: String, address: VoAddressMap?) {
        view.showProgress()
        // Hands several bills to userId with an optional address; result and progress handling
        // match update.
        subscribe(manager.turningStatus(ids,userId, address),Action1{ pair ->
            if (pair.first) {
                view.hideProgress()
            }
            view.renderResult(pair, MaterialOperationEnum.TURNING)
        },Action1{ error ->
            view.hideProgress()
            error.printStackTrace()
            view.renderResult(Pair(first = true, second = ResultEnum.FAILD), MaterialOperationEnum.TURNING)
        })
    }

}
