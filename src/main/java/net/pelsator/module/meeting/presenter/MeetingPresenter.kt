/*
 * Loads the meeting list for the list screen. The refresh indicator is shown first, then the
 * manager's meeting request is subscribed, and either outcome ends by hiding the indicator.
 */
package net.pelsator.module.meeting.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.meeting.contract.IMeetingContract
import net.pelsator.module.meeting.model.manager.MeetingManager
import rx.functions.Action1

class MeetingPresenter : BasePresenter<IMeetingContract.IMeetingView>(), IMeetingContract.IMeetingPresenter {

    private var type: Int = 0
    private val manager: MeetingManager = MeetingManager()

    override fun setType(type: Int) {
        this.type = type
    }

    override fun getMeetings() {
        view.showRefresh()
        // Both callbacks hide the indicator, but the error path only prints the stack trace, so
        // the list keeps whatever it showed before.
        subscribe(manager.getMeetingsByProjectId(), Action1 {
            view.refreshList(it)
            view.hideRefresh()
        }, Action1 {
            it.printStackTrace()
            view.hideRefresh()
        })
    }
}
