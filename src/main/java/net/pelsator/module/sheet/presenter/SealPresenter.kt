/*
 * Loads seals and checks a seal password through SheetManager, then passes each outcome to the
 * seals view. Both methods show progress first and hide it again on every path. On error, the view
 * gets an empty list or a null check result instead of the exception.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

class SealPresenter : BasePresenter<ISheetContract.ISealsView>(), ISheetContract.ISealPresenter {

    private var manager: SheetManager = SheetManager()
    override fun getSeals(list: List<String>?, includeAll: Boolean) {
        // Progress is shown even when nothing will be loaded, so the empty branch below must hide
        // it too.
        view.showProgress()
        // Without any ids and without includeAll there is nothing to load
        if (includeAll || !list.isNullOrEmpty()) {
            // With includeAll true, the list may still be null or empty, and it reaches the
            // manager unchanged.
            subscribe(manager.getSeals(list), { t ->
                view.hideProgress()
                view.renderSeals(t)
            }, { e ->
                view.hideProgress()
                // A failed load looks to the view the same as having no ids: an empty list.
                view.renderSeals(listOf())
            })
        } else {
            view.renderSeals(ArrayList())
            view.hideProgress()
        }
    }


    override fun checkSeal(sealId: String, password: String) {
        view.showProgress()
        subscribe(manager.checkSeal(sealId, password), { t ->
            view.hideProgress()
            view.renderCheckResult(t)
        }, { e ->
            view.hideProgress()
            // On error the view receives null instead of a result, so renderCheckResult must
            // accept null.
            view.renderCheckResult(null)
        })
    }
}
