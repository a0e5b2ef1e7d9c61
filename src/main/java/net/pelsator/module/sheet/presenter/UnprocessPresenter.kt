/*
 * Creates, updates and completes unprocessed sheets through SheetManager for a list of assignees
 * and copied users. Each method passes the operationName it was given back through renderResult,
 * so one view callback can tell which action finished. A thrown error is logged and reported as
 * ResultEnum.FAILD.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

class UnprocessPresenter : BasePresenter<ISheetContract.IUnprocessSheetView>(), ISheetContract.IUnprocessSheetPresenter {

    private var sheetManager: SheetManager = SheetManager()

    override fun createUnProcess(assigness: List<String>, ccUserId: List<String>, isCreate: Boolean, operationName: String) {
        view.showProgress()

        // operationName is never sent to the manager; it only travels back to the view with the
        // result.
        subscribe(sheetManager.createUnprocessSheetOeration(assigness, ccUserId, isCreate), { t ->
            view.hideProgress()
            view.renderResult(t, operationName)
        }, { e ->
            e.printStackTrace()
            view.hideProgress()
            view.renderResult(ResultEnum.FAILD, operationName)
        })
    }

    override fun updateUnprocess(assigness: List<String>, ccUserId: List<String>, isCreate: Boolean, operationName: String, isUrgent: Boolean) {
        view.showProgress()

        // This follows the same flow as createUnProcess, but isUrgent is also sent to the manager.
        subscribe(sheetManager.updateUnprocessSheet(assigness, ccUserId, isCreate, isUrgent), { t ->
            view.hideProgress()
            view.renderResult(t, operationName)
        }, { e ->
            e.printStackTrace()
            view.hideProgress()
            view.renderResult(ResultEnum.FAILD, operationName)
        })
    }

    override fun completeUnprocess(sheetId: String, assigness: List<String>, ccUserId: List<String>, isCreate: Boolean, operationName: String, isUrgent: Boolean, isFinal: Boolean) {
        view.showProgress()

        // Only this call sends a sheet id and isFinal to the manager, and this manager call takes
        // no isCreate argument.
        subscribe(sheetManager.completeUnprocessSheet(sheetId, assigness, ccUserId, isUrgent, isFinal), { t ->
            view.hideProgress()
            view.renderResult(t, operationName)
        }, { e ->
            e.printStackTrace()
            view.hideProgress()
            view.renderResult(ResultEnum.FAILD, operationName)
        })
    }
}
