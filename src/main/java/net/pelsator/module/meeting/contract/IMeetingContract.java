/*
 * Groups the view and presenter pairs of the meeting screens. Each presenter extends
 * IBasePresenter typed to its own view. The list, process and record views each pair a render call
 * with showRefresh and hideRefresh for the loading state. The detail view adds nothing to
 * IBaseView.
 */
package net.pelsator.module.meeting.contract;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;
import net.pelsator.lib.share.ShareType;
import net.pelsator.module.meeting.model.entity.VoMeeting;
import net.pelsator.module.meeting.model.entity.VoMeetingProcess;
import net.pelsator.module.meeting.model.entity.VoMeetingRecord;

import java.util.List;

/**
 * Views and presenters of the meeting screens: the list, a meeting's detail, its process and its
 * read record.
 */
public interface IMeetingContract {

    interface IMeetingView extends IBaseView {
        void refreshList(List<VoMeeting> voMeetings);

        void showRefresh();

        void hideRefresh();
    }

    interface IMeetingPresenter extends IBasePresenter<IMeetingView> {
        /**
         * Sets the list type as an int, which getMeetings can then use.
         */
        void setType(int type);

        void getMeetings();
    }

    interface IMeetingDetailView extends IBaseView {
    }

    interface IMeetingDetailPresenter extends IBasePresenter<IMeetingDetailView> {
        void getAttchs(String meetingId);

        void getPDFViewPath(String meetingId);

        /**
         * Takes a file id and an index together with the share target.
         */
        void createFileUrl(String fileId, int index, ShareType shareType);

        /**
         * Each of these two actions takes the meeting id.
         */
        void setRejectMeeting(String id);

        void setSignMeeting(String id);
    }

    interface IMeetingProcessView extends IBaseView {
        void renderProcess(List<VoMeetingProcess> vos);

        void showRefresh();

        void hideRefresh();
    }

    interface IMeetingProcessPresenter extends IBasePresenter<IMeetingProcessView> {
        void getProcessById(String id);
    }

    interface IMeetingRecordView extends IBaseView {
        void renderRecord(List<VoMeetingRecord> vos);

        void showRefresh();

        void hideRefresh();
    }

    interface IMeetingRecordPresenter extends IBasePresenter<IMeetingRecordView> {
        void getRecordById(String id);
    }
}
