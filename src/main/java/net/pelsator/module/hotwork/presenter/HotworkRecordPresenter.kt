/*
 * Loads the records of one hotwork and hands them to the record view, with progress shown while
 * the request runs and hidden on both outcomes.
 */
package net.pelsator.module.hotwork.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.model.manager.HotworkManager

import rx.functions.Action1

class HotworkRecordPresenter : BasePresenter<IHotworkContract.IHotworkRecordView>(), IHotworkContract.IHotworkRecordPresenter {
    private val manager = HotworkManager()

    override fun getRecords(hotworkId: String) {
        view.showProgress()
        subscribe(manager.getRecords(hotworkId), Action1 { records ->
            view.hideProgress()
            view.renderRecords(records)
        }, Action1 { e ->
            view.hideProgress()
            // Failures are only logged, and the view shows no error.
            e.printStackTrace()

        })
    }
}
