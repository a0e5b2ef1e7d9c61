/*
 * Loads attendance detail and clock records from StaffManager for the detail view. Each method
 * shows progress and passes the manager's stream to subscribe with two callbacks. The success
 * callback renders the result and hides progress. The error callback only hides progress and
 * prints the stack trace, so the view renders nothing on failure.
 */
package net.pelsator.module.staff.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.staff.contract.StaffContract.*
import net.pelsator.module.staff.model.entity.VoAttndDetail
import net.pelsator.module.staff.model.entity.VoAttndDetailClock
import net.pelsator.module.staff.model.manager.StaffManager
import rx.functions.Action1

class AttndDetailPresenter :BasePresenter<IAttndDetailView>(), IAttndDetailPresenter {

    private val staffManager: StaffManager = StaffManager()

    override fun getAttndDetail(voAttndDetail: VoAttndDetail) {
        view.showProgress()
        subscribe(staffManager.getAttndRecords(voAttndDetail), Action1 { res ->
            view.hideProgress()
            view.renderAttndDetail(res)
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }


    override fun getAttndRecordClock(voAttndDetailClock: VoAttndDetailClock) {
        view.showProgress()
        // Here the records are rendered before progress is hidden, the opposite order to
        // getAttndDetail.
        subscribe(staffManager.getAttndClockRecords(voAttndDetailClock), Action1 { res ->
            view.renderClockRecords(res)
            view.hideProgress()
        }, Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
        })
    }
}
