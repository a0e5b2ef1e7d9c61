/*
 * Base for sheet-detail presenters: loads one sheet by id through its SheetManager and renders it
 * in a view bound by V, with progress shown while the request runs. Subclasses use the public
 * manager for their own edits.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

import rx.functions.Action1

abstract class BaseSheetDetailPresenter<V : ISheetContract.IBaseSheetDetailView> : BasePresenter<V>(), ISheetContract.IBaseSheetDetailPresenter<V> {

    val manager = SheetManager()

    /**
     * 获取表单
     */
    override fun getSheet(id: String) {
        view.showProgress()
        subscribe<VoSheet>(manager.getSheet(id), object : Action1<VoSheet> {
            override fun call(voSheet: VoSheet) {
                view.renderSheet(voSheet)
                view.hideProgress()
            }
        }, object : Action1<Throwable> {
            // Failure only logs and hides progress; renderSheet is skipped.
            override fun call(throwable: Throwable) {
                throwable.printStackTrace()
                view.hideProgress()
            }
        })
    }
}
