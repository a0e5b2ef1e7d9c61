/*
 * Loads sheet templates for a picker in three ways, by module id, by search query or by doc id,
 * each through its own SheetManager call. All three follow one pattern: show progress, render the
 * templates, then hide progress. On error they log the throwable, hide progress and render an
 * empty list, so the picker shows no templates after a failure.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager
import rx.functions.Action1

class SheetsSelectTempaltePresenter : BasePresenter<ISheetContract.ISheetTempaltesView>(), ISheetContract.ISheetTempaltesPresenter {


    private var manager: SheetManager = SheetManager()

    override fun getModuleSheetTempaltes(moduleId: String?) {
        view.showProgress()

        // A null moduleId is passed to the manager unchanged.
        val observable = manager.getModuleSheetTemplate(moduleId)
        subscribe(observable, Action1 { t ->
            view.renderSheetTempaltes(t)
            view.hideProgress()
        }, Action1 { throwable ->
            throwable.printStackTrace()
            view.hideProgress()
            view.renderSheetTempaltes(listOf())
        })
    }

    override fun querySheetTempaltes(query: String?) {
        view.showProgress()

        // Unlike the module lookup, the query and doc id lookups use the manager's grouped
        // variants.
        val observable = manager.querySheetTempaltesWithGroup(query)
        subscribe(observable, Action1 { t ->
            view.renderSheetTempaltes(t)
            view.hideProgress()
        }, Action1 { throwable ->
            throwable.printStackTrace()
            view.hideProgress()
            view.renderSheetTempaltes(listOf())
        })
    }

    override fun getSheetTempaltes(docId: String?) {
        view.showProgress()

        val observable = manager.getSheetTempaltesWithGroup(docId)
        subscribe(observable, Action1 { t ->
            view.renderSheetTempaltes(t)
            view.hideProgress()
        }, Action1 { throwable ->
            throwable.printStackTrace()
            view.hideProgress()
            view.renderSheetTempaltes(listOf())
        })
    }
}
