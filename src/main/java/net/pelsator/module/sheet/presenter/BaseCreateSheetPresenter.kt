/*
 * Shared base for sheet-creation presenters: fetches a sheet template or an existing sheet through
 * one SheetManager and passes the result to a view bound by the type parameter V. Subclasses reuse
 * the public manager for their own create and update calls.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetTemplate
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

import rx.functions.Action1

abstract class BaseCreateSheetPresenter<V : ISheetContract.IBaseSheetCreateView> : BasePresenter<V>(), ISheetContract.IBaseSheetCreatePresenter<V> {

    val manager = SheetManager()

    /**
     * 获取表单模板

     * @param id
     */
    override fun getTemplate(id: String) {
        view.showProgress()
        // On success the template is rendered before progress is hidden; on error renderTemplate
        // is not called and only progress is hidden.
        subscribe<VoSheetTemplate>(manager.getSheetTemplate(id), object : Action1<VoSheetTemplate> {
            override fun call(voSheetTemplate: VoSheetTemplate) {
                view.renderTemplate(voSheetTemplate)
                view.hideProgress()
            }
        }, object : Action1<Throwable> {
            override fun call(throwable: Throwable) {
                throwable.printStackTrace()
                view.hideProgress()
            }
        })
    }

    override fun getSheet(id: String) {
        // Both outcomes call hideProgress; renderSheet runs only when the manager emits a VoSheet.
        subscribe<VoSheet>(manager.getSheet(id), object : Action1<VoSheet> {
            override fun call(voSheet: VoSheet) {
                view.renderSheet(voSheet)
                view.hideProgress()
            }
        }, object : Action1<Throwable> {
            override fun call(throwable: Throwable) {
                throwable.printStackTrace()
                view.hideProgress()
            }
        })
    }
}
