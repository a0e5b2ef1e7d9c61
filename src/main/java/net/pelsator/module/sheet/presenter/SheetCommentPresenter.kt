/*
 * Fetches the comments of a sheet for one process through SheetManager and hands the list to the
 * comment view, showing progress around the call.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

class SheetCommentPresenter : BasePresenter<ISheetContract.ISheetCommentView>(),
        ISheetContract.ISheetCommentPresenter {

    private val sheetManager = SheetManager()

    override fun getSheetComments(sheetId: String, processId: String) {
        view.showProgress()

        subscribe(sheetManager.getNodeSheetComments(sheetId, processId), { t ->
            view.renderSheetComments(t)
            // On error nothing is rendered, so the view keeps whatever comments it already showed.
            view.hideProgress()
        }, { e ->
            view.hideProgress()
            e.printStackTrace()
        })
    }
}
