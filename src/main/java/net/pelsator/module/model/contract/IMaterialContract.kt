/*
 * Declares the presenter–view pairs for material bill screens: listing, bill detail, per-entity
 * detail, statistics, approval, process templates, scan detail, sheet association and custom
 * suites. Each presenter is bound to its view through the IBasePresenter type argument and takes
 * ids, filters or form data. Every presenter method returns nothing except the two
 * isAllSheetFinishAndCanUpdate checks. The views carry the render callbacks for bills, results,
 * templates and fields. Several signatures come in pairs, one taking a single id and one taking a
 * list of ids.
 */
package net.pelsator.module.model.contract

import kotlin.Pair
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.yzcomponet.location.VoAddressMap
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.entity.VoMaterialBill
import net.pelsator.module.model.material.entity.VoMaterialEntityInfo
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.module.model.material.entity.VoMaterialStatistic
import net.pelsator.module.model.material.type.MaterialOperationEnum
import net.pelsator.module.model.material.type.MaterialsEnum
import net.pelsator.module.workflow.model.entity.template.HandleOperation
import net.pelsator.module.workflow.model.entity.template.NetElement
import net.pelsator.module.workflow.model.entity.template.VoProcessTemplate

interface IMaterialContract {

    interface IMaterialsPresenter : IBasePresenter<IMaterialsView> {

        /**
         * screen is nullable, so bills of a MaterialsEnum type can be requested with no screen
         * filter at all.
         */
        fun getMaterialBills(materialsType: MaterialsEnum, screen: VoMaterialScreen?)
    }

    interface IMaterialsView : IBaseView {
        fun renderMaterials(materialBills: List<VoMaterialBill>)
    }

    /**
     * Shares most operations with IMaterialsEntityDetailPresenter, but deliverTo here takes a list
     * of selected sheet ids and the form check is isFormStatus.
     */
    interface IMaterialsDetailPresenter : IBasePresenter<IMaterialsDetailView> {

         fun getMaterialSheets(materialBillId: String)

         fun getMaterialBill(materialBillId: String, managerId: String, isEditable: Boolean)

        /**
         * 重新生成清单
         * 参数:materialBillId-表单Id

         */
        fun updateMaterialBill(materialBillId: String, addressMap: VoAddressMap?)
        /**
         * 获取单个表单
         * 参数:materialBillId-清单表单Id;managerId-参与人Id
         */
        fun isFormStatus(materialBillId: String, managerId: String)
        /**
         * 转办
         * 参数：materialBillId-清单表单Id；managerId-参与人Id；
         */
        fun turningMaterialBill(materialBillId: String, managerId: String, addressMap: VoAddressMap?)
        /**
         * 传递表单
         * 参数:clickSheets-选中并传递的表单id：materialId-单据id
         */
        fun deliverTo(clickSheets: List<String>, materialId: String, addressMap: VoAddressMap?)
        /**
         *定位并关闭清单表单
         * 参数:materials-被选中的多个清单表单
         */
         fun update(materials: List<String>, addressMap: VoAddressMap?)
        /**
         * 检查子表单是否都关联单据并且全部已完成
         *
         */
        fun isAllSheetFinishAndCanUpdate(): Boolean
    }

    interface IMaterialsDetailView : IBaseView {

        fun renderMaterial(materialBill: VoMaterialBill)

        /**
         * One callback serves every operation: the MaterialOperationEnum argument names the
         * operation, and the Pair bundles a Boolean flag with its ResultEnum.
         */
        fun renderResult(result: Pair<Boolean, ResultEnum>, operation: MaterialOperationEnum)

        fun renderFormTypeResult(isFormType: Boolean)
    }

    /**
     * Differs from the detail presenter in two ways: deliverTo takes one sheet id string, and the
     * interface adds template and instance lookups. material may be null in
     * getMaterialInstanceInfo.
     */
    interface IMaterialsEntityDetailPresenter : IBasePresenter<IMaterialsEntityDetailView> {
        fun getTemplate(managerId: String)

        fun getMaterialInstanceInfo(material: VoMaterial?)

        /**
         * 重新生成清单
         * 参数:materialBillId-表单Id

         */
        fun updateMaterialBill(materialBillId: String, addressMap: VoAddressMap?)
        /**
         * 获取单个表单
         * 参数:materialBillId-清单表单Id;managerId-参与人Id
         */
        fun getMaterialEntityInfo(materialBillId: String, managerId: String)
        /**
         * 转办
         * 参数：materialBillId-清单表单Id；managerId-参与人Id；
         */
        fun turningMaterialBill(materialBillId: String, managerId: String, addressMap: VoAddressMap?)
        /**
         * 传递表单
         * 参数:clickSheets-选中并传递的表单id：materialId-单据id
         */
        fun deliverTo(clickSheets: String, materialId: String, addressMap: VoAddressMap?)
        /**
         *定位并关闭清单表单
         * 参数:materials-被选中的多个清单表单
         */
        fun update(materials: List<String>, addressMap: VoAddressMap?)
        /**
         * 检查子表单是否都关联单据并且全部已完成
         *
         */
        fun isAllSheetFinishAndCanUpdate(): Boolean
    }

    /**
     * Unlike IMaterialsDetailView, renderResult here takes a bare ResultEnum. Entity info and
     * elements arrive nullable, so implementations must handle null.
     */
    interface IMaterialsEntityDetailView : IBaseView {

        fun renderMaterialEntityInfo(info: VoMaterialEntityInfo?)
        fun renderMaterialBillInstanceInfo(info: VoMaterialEntityInfo?)
        fun renderResult(result: ResultEnum, operation: MaterialOperationEnum)

        fun renderElements(elements: List<NetElement>?)

        fun renderFormTypeResult(isFormType: Boolean)
    }

    interface IMaterialStatisticsPresenter : IBasePresenter<IMaterialStatisticsView> {

        /**
         * template may be null, while materialBillIds is a non-null list that can still be empty.
         */
        fun getMaterialStatistics(template: VoProcessTemplate?, materialBillIds: List<String>)
    }

    interface IMaterialStatisticsView : IBaseView {

        fun renderMaterialStatistics(data: List<VoMaterialStatistic>)
    }

    /**
     * updateMaterialBill acts on one bill id and update acts on a list of bill ids. Both take the
     * operation type, an optional comment, non-null media and element id lists, and an optional
     * address map.
     */
    interface IMaterialApprovalPresenter : IBasePresenter<IMaterialApprovalView> {

        fun updateMaterialBill(materialBillId:String, type: MaterialOperationEnum, comment: String?, medias: List<VoMedia>, elements: List<String>,
                               addressMap: VoAddressMap?)

        fun update(billIds: List<String>,
                   type: MaterialOperationEnum,
                   comment: String?,
                   medias: List<VoMedia>,
                   elements: List<String>,
                   addressMap: VoAddressMap?)

        fun getCustomSuiteTemplate(processId: String?, elementId: String?, sheetId: String?)

        /**
         * List form of the single-id overload above; sheetId stays nullable in both.
         */
        fun getCustomSuiteTemplate(processIds: List<String>, elementIds: List<String>, sheetId: String?)

        fun putForms(sheetId: String, forms: List<VoSheetCustomData>)
        /**
         * putForms mirrors the template overloads, taking either one sheet id or a list of sheet
         * ids with the same form data.
         */
        fun putForms(sheetIds : List<String>,forms: List<VoSheetCustomData>)
        fun getTemplate(elementId: String?, materialsBillId: String?)
    }

    interface IMaterialApprovalView : IBaseView {
        /**
         * Success and failure come through separate no-argument callbacks, so no result value
         * reaches the view.
         */
        fun renderApprovalResult()

        fun renderApprovalResultFailed()

        fun renderTemplate(handleOperations: List<HandleOperation>?)

        fun commitForms()

        fun renderCustomSuiteFields(sheetId:String,fileds: List<SheetField>?)
        /**
         * Matches the list overload of getCustomSuiteTemplate; fileds may be null in both
         * overloads.
         */
        fun renderCustomSuiteFields(sheetIds : List<String>,fileds: List<SheetField>?)
    }

    interface IMaterialProcessPresenter : IBasePresenter<IMaterialProcessView> {

        fun getProcessTemplates()
    }

    interface IMaterialProcessView : IBaseView {

        fun renderProcessTemplate(templates: List<VoProcessTemplate>)
    }

    interface IMaterialsScanDetailPresenter : IBasePresenter<IMaterialsScanDetailView> {

        /**
         * Takes both a list of bill ids and a list of element ids.
         */
        fun getMaterialScanBill(billIds: List<String>, elementIds : List<String>)
    }

    interface IMaterialsScanDetailView : IBaseView {
        fun renderMaterials(materials: List<VoMaterial>)
    }

    /**
     * Declares no methods beyond IBasePresenter. Its view receives sheets and a result notice that
     * carries no payload.
     */
    interface IMaterialsAssociateSheetPresenter : IBasePresenter<IMaterialsAssociateSheetView>

    interface IMaterialsAssociateSheetView : IBaseView {

        fun renderSheet(sheets: List<VoSheet>)

        fun renderResult()
    }

    interface IMaterialCustomSuiteView : IBaseView {
        fun renderCustomSuiteFields(fileds: List<SheetField>?)
    }

    /**
     * Has the same single-id getCustomSuiteTemplate signature as the approval presenter, but its
     * view's renderCustomSuiteFields carries no sheet id.
     */
    interface IMaterialCustomSuitePresenter : IBasePresenter<IMaterialCustomSuiteView> {
        fun getCustomSuiteTemplate(processId: String?, elementId: String?, sheetId: String?)
    }
}
