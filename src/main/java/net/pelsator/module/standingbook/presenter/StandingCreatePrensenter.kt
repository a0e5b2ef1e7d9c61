/*
 * Handles creating a book entry and loading the template fields for the create form. Both methods
 * show progress and subscribe to a StandingManager stream.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.baseService.entity.sheet.entity.customdata.VoSheetCustomData
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager

import rx.functions.Action1

class StandingCreatePrensenter : BasePresenter<IStandingContract.IStandingsCreateView>(), IStandingContract.IStandingsCreatePresenter {

    private val manager :StandingManager = StandingManager()

    fun createStanding(bookId: String, category: String, fields: List<VoSheetCustomData>) {
        view.showProgress()
        subscribe(manager.createStandingBook(bookId, category, fields), Action1 {
            view.renderCreateResult()
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })

    }

    fun getStandingTemplate(standingId: String) {
        view.showProgress()
        subscribe(manager.getStandingbookTemplateCreate(standingId), Action1 {
            view.hideProgress()
            val fields = ArrayList<SheetField>()
            // Throws inside the callback if customData or its field list is null.
            val items = it.customData!!.fields!!
            items.forEach {
                // Hidden fields are dropped and visible ones keep template order, so A shown, B
                // hidden, C shown gives [A, C]. A null isVisible throws.
                if(it.isVisible!!){
                    fields.add(it)
                }
            }
            view.renderStandingTemplate(fields)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
