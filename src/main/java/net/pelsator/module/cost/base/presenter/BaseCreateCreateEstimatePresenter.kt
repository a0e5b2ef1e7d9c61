/*
 * Shared base for presenters that create or edit an estimate: each method passes the form's base
 * fields, expand custom data and sheet field rows to one CostManager call. Methods that return an
 * Observable leave subscribing and progress handling to the caller. createTreaty,
 * createDraftCustomSheet, getTemplate and getSheet subscribe themselves and push the result into
 * the view. getTemplate splits one template response into three view lists, then hands over the
 * whole template, so the view receives base fields, custom fields and sheet rows before the
 * template object.
 */
package net.pelsator.module.cost.base.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.CostCount
import net.pelsator.module.cost.base.model.entity.ExpandFieldsData
import net.pelsator.module.cost.base.model.entity.GenelBaseField
import net.pelsator.module.cost.base.model.entity.SheetFieldsData
import rx.Observable
import rx.functions.Action1

/**
 * 创建Estimate的父类
 */

abstract class BaseCreateCreateEstimatePresenter<V : ICostContract.IBaseEstimateCreateView> : BasePresenter<V>(), ICostContract.IBaseEstimateCreatePresenter<V> {
    /**
     * A single manager per presenter instance; every request in this class goes through it.
     */
    private var manager: CostManager = CostManager()
    /**
     * Returns the update stream without subscribing, so nothing is sent until the caller
     * subscribes, and no progress indicator is shown here.
     */
    override fun updateCustomSheet(costId: String, isValue: Boolean, fields: List<GenelBaseField>, customData: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>): Observable<String> {
        return manager.updateEstimateCommon(costId, customData, isValue, fields, sheetFieldsData)
    }

    override fun createTreaty(value: Boolean, fields: List<GenelBaseField>, customData: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>, code: String?, templateId: String, category: String?, note: String?, isSaveTemp: Boolean) {
        view.showProgress()
        // The ninth manager argument is true here, while createCustomSheet passes false; the
        // target list is empty and the last three string arguments are empty strings. Progress is
        // hidden on both success and error.
        subscribe(manager.createEstimate(value, fields, customData, sheetFieldsData, code, templateId, category, note, true, emptyList(), "", "", ""), Action1 { view.renderTreatyCreated();view.hideProgress() }, Action1 { it.printStackTrace();view.hideProgress() })
    }

    override fun createCustomSheet(isValue: Boolean, fields: List<GenelBaseField>, customData: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>, code: String?, templateId: String, category: String?, note: String?, targetData: List<CostCount>, name: String?, classSystem: String?, stages: String?): Observable<String> {
        // Same manager call as createTreaty, but with false in the ninth position and the caller's
        // target data, name, class system and stages; returned unsubscribed.
        return manager.createEstimate(isValue, fields, customData, sheetFieldsData, code, templateId, category, note, false, targetData, name, classSystem, stages)
    }

    override fun createDraftCustomSheet(isValue: Boolean, fields: List<GenelBaseField>, customData: ExpandFieldsData?, sheetFieldsData: List<SheetFieldsData>, note: String?, templateId: String, code: String?, category: String?, name: String?, remark: String?, isDraft: Boolean, targetData: List<CostCount>) {
        view.showProgress()
        // Success calls renderDraftCreated; progress is hidden in both branches.
        subscribe(manager.createEstimate(isValue, fields, customData, sheetFieldsData, note, templateId, code, remark, true, targetData, category, "", name), Action1 { view.renderDraftCreated();view.hideProgress() }, Action1 { it.printStackTrace();view.hideProgress() })
    }

    override fun getTemplate(templeId: String) {
        view.showProgress()
        subscribe(manager.getTempleDetail(templeId), Action1 {
            view.hideProgress()
            // Template fields are added to a new mutable list before being handed to the view.
            var baseList: MutableList<GenelBaseField> = mutableListOf()
            it.fields.forEach { baseList.add(it) }
            view.renderBaseFieldData(baseList)
            var sheetField: MutableList<SheetField> = mutableListOf()
            // Custom fields are copied only when expandFieldsData, customData and fieldIds are all
            // non-null; otherwise renderCustomData receives an empty list.
            if (it.expandFieldsData?.customData?.fieldIds != null) {
                it.expandFieldsData?.customData?.fields!!.forEach { sheetField.add(it) }
            }
            view.renderCustomData(sheetField)
            var sheetList: MutableList<SheetFieldsData> = mutableListOf()
            it.sheetFieldsData.forEach {
                sheetList.add(it)
            }
            view.renderSheetFieldData(sheetList)
            view.renderVoCostTemple(it)

        }, Action1 { it.printStackTrace();view.hideProgress() })
    }

    override fun getSheet(id: String) {
        // Unlike the other subscribing methods here, this one does not call showProgress, but it
        // hides progress in both branches.
        subscribe(manager.getReckonDetail(id), Action1 { view.renderVoEstimateNew(it);view.hideProgress() }, Action1 { it.printStackTrace();view.hideProgress() })
    }
}
