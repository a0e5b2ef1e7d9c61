/*
 * Backs a material approval view with four kinds of work: reading a workflow node's handle
 * operations, loading custom suite form fields, submitting form data and changing bill status.
 * Each entry point shows progress, subscribes to a request from MaterialManager or
 * WorkflowManager, and hides progress in the result or error callback. Status updates report
 * success through commitForms, while form submissions report it through renderApprovalResult. Both
 * kinds of work report failure through renderApprovalResultFailed.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import android.text.TextUtils
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.manager.MaterialManager
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.manager.WorkflowManager
import net.pelsator.module.workflow.model.entity.template.NetElement
import rx.Observable

class MaterialHandlePresenter : BasePresenter<IMaterialContract.IMaterialApprovalView>(), IMaterialContract.IMaterialApprovalPresenter {

    val manager = MaterialManager()
    private val wmanager = WorkflowManager()

    /**
     * Scans the template's elements for those whose nodeId equals nextStatus and passes each one's
     * handleOperations to the view. A null or empty element list, or no match, leaves the view
     * without a renderTemplate call.
     */
    override fun getTemplate(nextStatus: String?, templateId: String?) {
        view.showProgress()
        subscribe(wmanager.getNetTemplate(templateId), { netProcessTemplate ->
            view.hideProgress()
            val elements: List<NetElement>? = netProcessTemplate.elements
            if (elements != null && !elements.isEmpty()) {
                for (element in elements) {
                    if (nextStatus == element.nodeId) {
                        val approvals = element.handleOperations
                        view.renderTemplate(approvals)
                    }
                }
            }
        }, { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }

    override fun getCustomSuiteTemplate(id: String?, nodeId: String?, type: String?) {
        view.showProgress()
        // Each template that matches nodeId and type and has a non-empty moduleId starts its own
        // detail request. Progress is hidden right after the loop, before those requests answer.
        subscribe(manager.getCustomSuiteTemplateList(id), {
            templates ->
            templates.forEach {
                if (it.nodeId == nodeId && it.type == type && !TextUtils.isEmpty(it.moduleId)) {
                    subscribe(manager.getCustomSuiteTemplateDetail(it.moduleId), {
                        view.hideProgress()
                        // Each detail result that carries customData is rendered on its own, so
                        // several matches give several renderCustomSuiteFields calls.
                        if (it?.customData != null) {
                            view.renderCustomSuiteFields(it.id!!, it.customData!!.fields)
                        }
                    }, {
                        view.hideProgress()
                        it.printStackTrace()
                    })
                }
            }
            view.hideProgress()
        }, {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    /**
     * The ids and nodeIds lists are paired by index, so nodeIds needs at least as many entries as
     * ids.
     */
    override fun getCustomSuiteTemplate(ids: List<String>, nodeIds: List<String>, type: String?) {
        view.showProgress()
        val list = ArrayList<Observable<VoSheetTemplate>>()
        val size = ids.size

        // For example, ids [a, b] with nodeIds [n1, n2] searches a's template list for n1 and b's
        // list for n2.
        for (i in 0..size - 1) {
            val concatMap: Observable<VoSheetTemplate> = manager.getCustomSuiteTemplateList(ids[i]).concatMap {
                // Only the first matching template per id is fetched in detail. If none matches,
                // that id contributes an empty observable.
                for (template in it) {
                    if (template.nodeId == nodeIds[i] && template.type == type && !TextUtils.isEmpty(template.moduleId)) {
                        return@concatMap manager.getCustomSuiteTemplateDetail(template.moduleId)
                    }
                }
                Observable.empty<VoSheetTemplate>()
            }
            list.add(concatMap)
        }
        val moduleIds = ArrayList<String>()
        var field : List<*>? = null
        // Observable.concat runs the per-id requests one after another, in list order. Every
        // result with customData adds its id, but field is overwritten, so only the last such
        // result's fields reach the view.
        subscribe(Observable.concat(list), {
            if (it?.customData != null) {
                moduleIds.add(it.id!!)
                field = it.customData!!.fields
            }
        }, {
            view.hideProgress()
            it.printStackTrace()
        }, {
            view.hideProgress()
            // Rendering waits for completion. If no result had customData, the view gets an empty
            // id list and null fields.
            view.renderCustomSuiteFields(moduleIds, field as List<SheetField>?)
        })
    }

    /**
     * A null result and any result other than SUCCESS are both shown as failure, as is a request
     * error.
     */
    override fun putForms(moduleId: String, list: List<VoSheetCustomData>) {
        view.showProgress()
        subscribe(manager.putForms(moduleId, list), {
            view.hideProgress()
            if (it == null) {
                view.renderApprovalResultFailed()
            } else if (it == ResultEnum.SUCCESS) {
                view.renderApprovalResult()
            } else {
                view.renderApprovalResultFailed()
            }
        }, {
            view.hideProgress()
            it.printStackTrace()
            view.renderApprovalResultFailed()
        })
    }

    /**
     * Sends the same form data list to every module id, one request after another.
     */
    override fun putForms(moduleIds: List<String>, list: List<VoSheetCustomData>) {
        view.showProgress()
        // Starts true, and any null or non-SUCCESS result clears it. With an empty moduleIds list,
        // concat completes at once and success is reported.
        var success = true
        val list_sm = ArrayList<Observable<ResultEnum>>()

        moduleIds.forEach {
            list_sm.add(manager.putForms(it, list))
        }

        subscribe(Observable.concat(list_sm), {
            if (it == null) {
                success = false
            } else if (it != ResultEnum.SUCCESS) {
                success = false
            }
        }, {
            view.hideProgress()
            it.printStackTrace()
            view.renderApprovalResultFailed()
        }, {
            view.hideProgress()
            if (success) {
                view.renderApprovalResult()
            } else {
                view.renderApprovalResultFailed()
            }
        })
    }

    override fun updateMaterialBill(billId: String, type: MaterialOperationEnum, remark: String?, images: List<VoMedia>, docId: List<String>, addressMap: VoAddressMap?) {
        view.showProgress()
        // On SUCCESS the view is asked to commit its forms rather than shown a result. Null, other
        // results and errors all report failure.
        subscribe(manager.updateMaterialBillStatus(billId, type, remark, images, docId, addressMap), {
            if (it == null) {
                view.hideProgress()
                view.renderApprovalResultFailed()
            } else {
                view.hideProgress()
                if (it == ResultEnum.SUCCESS) {
                    view.commitForms()
                } else {
                    view.renderApprovalResultFailed()
                }
            }
        }, {
            view.hideProgress()
            it.printStackTrace()
            view.renderApprovalResultFailed()
        })
    }

    override fun update(ids: List<String>, type: MaterialOperationEnum, remark: String?, images: List<VoMedia>, docId: List<String>, addressMap: VoAddressMap?) {
        view.showProgress()
        // The update result is a pair. Only when first is true is progress hidden and second
        // checked for SUCCESS. A pair with first false leaves the view as it is.
        subscribe(manager.updateStatus(ids, type, remark, images, docId, addressMap), {
            if (it == null) {
                view.hideProgress()
                view.renderApprovalResultFailed()
            } else {
                val first = it.first
                val second = it.second
                if (first) {
                    view.hideProgress()
                    if (second == ResultEnum.SUCCESS) {
                        view.commitForms()
                    } else {
                        view.renderApprovalResultFailed()
                    }
                }
            }
        }, {
            view.hideProgress()
            it.printStackTrace()
            view.renderApprovalResultFailed()
        })
    }
}
