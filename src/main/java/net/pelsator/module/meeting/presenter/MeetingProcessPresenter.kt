/*
 * Fetches one meeting's process steps for the process screen, showing the refresh indicator before
 * subscribing and hiding it on success or failure.
 */
package net.pelsator.module.meeting.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.meeting.contract.IMeetingContract
import net.pelsator.module.meeting.model.manager.MeetingManager
import rx.functions.Action1

class MeetingProcessPresenter : BasePresenter<IMeetingContract.IMeetingProcessView>(), IMeetingContract.IMeetingProcessPresenter {
    private val manager: MeetingManager = MeetingManager()

    override fun getProcessById(id: String) {
        view.showRefresh()
        // On success the indicator is hidden before the steps are rendered; on error the view gets
        // nothing beyond the hidden indicator.
        subscribe(manager.getMeetingProcessById(id), Action1 {
            view.hideRefresh()
            view.renderProcess(it)
        }, Action1 {
            view.hideRefresh()
            it.printStackTrace()
        })
    }

}
