/*
 * Fetches the read records of one meeting for the record screen, showing the refresh indicator
 * first and hiding it on both success and failure.
 */
package net.pelsator.module.meeting.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.meeting.contract.IMeetingContract
import net.pelsator.module.meeting.model.manager.MeetingManager
import rx.functions.Action1

class MeetingRecordPresenter : BasePresenter<IMeetingContract.IMeetingRecordView>(), IMeetingContract.IMeetingRecordPresenter {

    private val manager: MeetingManager = MeetingManager()

    override fun getRecordById(id: String) {
        view.showRefresh()
        // A failure is only printed, so the view keeps whatever records it last rendered.
        subscribe(manager.getMeetingReadRecordById(id), Action1 {
            view.hideRefresh()
            view.renderRecord(it)
        }, Action1 {
            view.hideRefresh()
            it.printStackTrace()
        })
    }
}
