/*
 * Drives a material detail screen by forwarding view requests to the material and workflow
 * managers through the base class's subscribe helper. Every override except the preference check
 * shows the view's progress indicator, starts one request and hides the indicator on success or
 * error before handing the outcome to the view. Status changes report a ResultEnum with the
 * operation kind, so one view callback serves both update and turning flows. Errors become
 * ResultEnum.FAILD, a null entity, or a plain stack trace. Two inner Action1 classes route a
 * Boolean form status, or an error, to the view's form-type callback.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.manager.MaterialManager
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.manager.WorkflowManager

import rx.functions.Action1

class MaterialEntityDetailPresenter : BasePresenter<IMaterialContract.IMaterialsEntityDetailView>(), IMaterialContract.IMaterialsEntityDetailPresenter{

    /**
     * Serves bill and entity requests; wmanager below serves only process templates.
     */
    private val manager = MaterialManager()
    private val wmanager = WorkflowManager()

    override fun getTemplate(processTemplateId: String) {
        view.showProgress()
        subscribe(wmanager.getNetTemplate(processTemplateId),
                {
                    template ->
                    view.hideProgress()
                    // Only the template's elements list is passed on, not the template itself.
                    view.renderElements(template!!.elements)
                }, {
                    // On failure the progress indicator is hidden but the view receives no other
                    // callback.
                    error->
                    view.hideProgress()
                    error.printStackTrace()
                })
    }

    override fun updateMaterialBill(billId: String, map: VoAddressMap?) {
        view.showProgress()
        // Acts on a whole bill by id, unlike update below, which takes individual ids.
        subscribe(manager.updateMaterialBillStatu(billId, MaterialOperationEnum.UPDATE, map),
                {
                    re->
                    view.hideProgress()
                    view.renderResult(re, MaterialOperationEnum.UPDATE)
                },
                { error->
                    view.hideProgress()
                    error.printStackTrace()
                    // A thrown error is reported through the same callback as a failed result, so
                    // the view handles both alike.
                    view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.UPDATE)
                })
    }

    override fun turningMaterialBill(billId: String, userId: String, map: VoAddressMap?) {
        view.showProgress()
        // The bill is turned over to userId; map carries the location sent with the status change.
        subscribe(manager.turningMaterialBillStatu(billId, userId, map),
                {
                    re->
                    view.hideProgress()
                    view.renderResult(re, MaterialOperationEnum.TURNING)
                },
                { error->
                    view.hideProgress()
                    error.printStackTrace()
                    view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.TURNING)
                })
    }

    override fun isAllSheetFinishAndCanUpdate(): Boolean{
        val preferenceHelper = YZPreferenceHelper(AppBaseContext.getInstance().appContext)
        // Defaults to true when the isAllSheet key has never been stored, so updating is allowed
        // unless false was saved.
        return preferenceHelper.getBoolean("isAllSheet", true)
    }

    override fun getMaterialInstanceInfo(material: VoMaterial?) {
        view.showProgress()
        subscribe(manager.getMaterialEntityInfoByInstance(material),
                {
                    info->
                    view.hideProgress()
                    // Instance info goes to its own render method, separate from the entity info
                    // callback.
                    view.renderMaterialBillInstanceInfo(info)
                },
                { error->
                    view.hideProgress()
                    error.printStackTrace()
                    view.renderMaterialEntityInfo(null)
                })
    }

    override fun getMaterialEntityInfo(uuid: String, modelId: String) {
        view.showProgress()
        subscribe(manager.getMaterialEntityInfo(uuid, modelId),
                {
                    info->
                    view.hideProgress()
                    view.renderMaterialEntityInfo(info)
                },
                { error->
                    view.hideProgress()
                    error.printStackTrace()
                    // A null info is how the view learns that loading failed.
                    view.renderMaterialEntityInfo(null)
                })
    }

    override fun deliverTo(id: String, userId: String, map: VoAddressMap?) {
        view.showProgress()
        // The single id is wrapped in a one-element list for the batch call, and the outcome is
        // reported as TURNING.
        subscribe(manager.turningStatu(arrayListOf(id), userId, map),
                {
                    re->
                    view.hideProgress()
                    view.renderResult(re, MaterialOperationEnum.TURNING)
                },
                { error->
                    view.hideProgress()
                    error.printStackTrace()
                    view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.TURNING)
                })
    }

    override fun update(ids: List<String>, map: VoAddressMap?) {
        view.showProgress()
        // All ids are updated in one request and share a single reported result.
        subscribe(manager.updateStatu(ids, MaterialOperationEnum.UPDATE, map),
                {
                    re->
                    view.hideProgress()
                    view.renderResult(re, MaterialOperationEnum.UPDATE)
                },
                { error->
                    view.hideProgress()
                    error.printStackTrace()
                    view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.UPDATE)
                })
    }

    // Passes the form status to the view
    private inner class FormStatusSuccessCallback<T>() : Action1<Boolean> {
        override fun call(t: Boolean?) {
            view.renderFormTypeResult(t!!)
        }
    }

    // On failure the form status is treated as true
    private inner class FormStatusErrorCallback<T>() : Action1<Throwable> {
        override fun call(t: Throwable?) {
            // Unlike the success callback, this one also hides the progress indicator.
            view.hideProgress()
            t!!.printStackTrace()
            view.renderFormTypeResult(true)
        }
    }
}
