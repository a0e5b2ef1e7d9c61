/*
 * Drives the material entity detail view: each call shows progress, subscribes to an observable
 * from MaterialManager, and on success hides progress and hands the value to a view render method;
 * on error it hides progress, prints the stack trace and renders a fallback, null info or
 * ResultEnum.FAILD. Update and transfer exist both for id lists and for whole bills, and each
 * result is tagged with MaterialOperationEnum.UPDATE or TURNING so the view can tell which
 * finished. The nested actions report a Boolean form status through a presenter reference that
 * callers must set first.
 */
package net.pelsator.module.model.material.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.common.cache.YZPreferenceHelper
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.entity.VoMaterialEntityInfo
import net.pelsator.module.model.material.manager.MaterialManager
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.workflow.manager.WorkflowManager

import rx.functions.Action1

class MaterialEntityDetaillPresenter : BasePresenter<IMaterialContract.IMaterialsEntityDetailView>(), IMaterialContract.IMaterialsEntityDetailPresenter {

    /**
     * Success goes to renderMaterialBillInstanceInfo, but failure passes null to
     * renderMaterialEntityInfo, so that method must accept null.
     */
    override fun getMaterialInstanceInfo(material: VoMaterial?) {
        view.showProgress()
        subscribe(manager.getMaterialEntityInfoByInstance(material), object : Action1<VoMaterialEntityInfo> {
            override fun call(info: VoMaterialEntityInfo) {
                view.hideProgress()
                view.renderMaterialBillInstanceInfo(info)
            }
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
            view.renderMaterialEntityInfo(null)
        })
    }

    /**
     * Looks up info by uuid and modelId; the view gets null on any error.
     */
    override fun getMaterialEntityInfo(uuid: String, modelId: String) {
        view.showProgress()
        subscribe(manager.getMaterialEntityInfo(uuid,modelId), object : Action1<VoMaterialEntityInfo> {
            override fun call(info: VoMaterialEntityInfo) {
                view.hideProgress()
                view.renderMaterialEntityInfo(info)
            }
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
            view.renderMaterialEntityInfo(null)
        })
    }

    /**
     * All ids in the list are sent in one update call together with the optional address map.
     */
    override fun update(ids: List<String>, map: VoAddressMap?) {
        view.showProgress()
        subscribe(manager.updateStatu(ids,MaterialOperationEnum.UPDATE,map), object : Action1<ResultEnum> {
            override fun call(re: ResultEnum) {
                view.hideProgress()
                view.renderResult(re, MaterialOperationEnum.UPDATE)
            }
        }, Action1 { throwable: Throwable? ->
            view.hideProgress()
            throwable!!.printStackTrace()
            view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.UPDATE)
        })
    }

    override fun deliverTo(id: String, userId: String, map: VoAddressMap?) {
        view.showProgress()
        // The single id is wrapped in a list to reuse the list-based transfer call, along with the
        // target userId.
        subscribe(manager.turningStatu(arrayListOf(id),userId,map), object : Action1<ResultEnum> {
            override fun call(re: ResultEnum) {
                view.hideProgress()
                view.renderResult(re, MaterialOperationEnum.TURNING)
            }
        }, Action1 { throwable: Throwable? ->
            view.hideProgress()
            throwable!!.printStackTrace()
            view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.TURNING)


        })
    }

    override fun isAllSheetFinishAndCanUpdate(): Boolean {

        var yzPreferenceHelper:YZPreferenceHelper  = YZPreferenceHelper(AppBaseContext.getInstance().appContext)
        // Uses a fresh helper on each call; if isAllSheet was never stored the answer is true.
        return yzPreferenceHelper.getBoolean("isAllSheet",true)
    }

    /**
     * Property initializers run at construction, so manager exists before any method above can be
     * called.
     */
    private var manager = MaterialManager()
    private var wmanager = WorkflowManager()

    override fun updateMaterialBill(billId: String, map: VoAddressMap?) {
        view.showProgress()
        // Works on a whole bill by billId instead of a list of ids, and is still reported as
        // UPDATE.
        subscribe(manager.updateMaterialBillStatu(billId,MaterialOperationEnum.UPDATE,map), object : Action1<ResultEnum> {
            override fun call(re: ResultEnum) {
                view.hideProgress()

                view.renderResult(re, MaterialOperationEnum.UPDATE)
            }
        }, Action1 { throwable: Throwable? ->
            view.hideProgress()
            throwable!!.printStackTrace()
            view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.UPDATE)

        })
    }

    override fun turningMaterialBill(billId: String, userId: String, map: VoAddressMap?) {
        view.showProgress()
        subscribe(manager.turningMaterialBillStatu(billId,userId,map), object : Action1<ResultEnum> {
            override fun call(re: ResultEnum) {
                view.hideProgress()
                view.renderResult(re, MaterialOperationEnum.TURNING)
            }
        }, Action1 { throwable: Throwable? ->
            view.hideProgress()
            throwable!!.printStackTrace()
            view.renderResult(ResultEnum.FAILD, MaterialOperationEnum.TURNING)
        })
    }

    /**
     * Not an inner class, so it reaches the view only through presenter; it does not hide
     * progress.
     */
    class FormStatusAction<in T> : Action1<Boolean> {
        override fun call(b: Boolean) {
            presenter.view.renderFormTypeResult(b)
        }

        /**
         * Must be assigned before call runs, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var presenter: MaterialEntityDetaillPresenter
    }

    /**
     * Error counterpart: hides the progress indicator before reporting.
     */
    class FormStatusErrorAction<in T> : Action1<Throwable> {
        override fun call(t: Throwable) {
            presenter.view.hideProgress()
            t.printStackTrace()
            // falls back to true when the check fails
            presenter.view.renderFormTypeResult(true)
        }
        lateinit var presenter: MaterialEntityDetaillPresenter

    }
}
