/*
 * Loads and deletes the current user's sheets through a SheetManager that the presenter creates
 * and holds for its lifetime. Results reach the view between showProgress and hideProgress calls.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.SheetsTypeEnum
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager
import rx.functions.Action1

class MySheetsPresenter: BasePresenter<ISheetContract.IMySheetsView>(),ISheetContract.IMySheetsPresenter {

    private val manager: SheetManager = SheetManager()

    override fun deleteSheet(sheetId: String) {
        view.showProgress()
        // On error only the progress indicator is cleared, and the view gets no delete result.
        subscribe(manager.deleteSheet(sheetId),
                Action1<ResultEnum> { re ->
                    view.rendeDeleteResult(re)
                    view.hideProgress()
                },
                Action1<Throwable> { view.hideProgress() }
        )
    }

    override fun getSheets(type: SheetsTypeEnum, screen: VoSheetsScreen?, category: String) {
        view.showProgress()
        subscribe(manager.getMySheets(type, screen, category)
                , Action1<List<VoSheet>> { list ->
            view.renderSheets(list)
            view.hideProgress()
        }, { t ->
            t.printStackTrace()
            view.hideProgress()
            // On error the view still receives a list, an empty one, so renderSheets is called on
            // every outcome.
            view.renderSheets(emptyList())
        })
    }

}
