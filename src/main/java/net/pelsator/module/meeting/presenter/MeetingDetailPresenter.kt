/*
 * Serves as the meeting detail screen's presenter, taking the contract's calls for attachments,
 * the PDF view path, a share file URL, reject and sign; none of these calls touches the view or
 * any data source.
 */
package net.pelsator.module.meeting.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.share.ShareType
import net.pelsator.module.meeting.contract.IMeetingContract

class MeetingDetailPresenter : BasePresenter<IMeetingContract.IMeetingDetailView>(), IMeetingContract.IMeetingDetailPresenter {

    override fun getAttchs(meetingId: String) {

    }

    override fun getPDFViewPath(meetingId: String) {
    }

    override fun createFileUrl(fileId: String, index: Int, shareType: ShareType) {
    }

    override fun setRejectMeeting(id: String) {
    }

    override fun setSignMeeting(id: String) {

    }
}
