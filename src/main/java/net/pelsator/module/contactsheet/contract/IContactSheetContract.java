/*
 * Groups the MVP contracts of the contact sheet screens as nested interfaces, each pairing a view
 * with a presenter typed to it. The received and posted lists share one generic list contract and
 * differ only by type, and the list view also reports its ContactSheetScreenTypeEnum through
 * getScreenType. Results come back through view callbacks rather than return values: lists,
 * success and fail pairs, and preview paths.
 */
package net.pelsator.module.contactsheet.contract;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;
import net.pelsator.module.baseService.entity.link.VoLink;
import net.pelsator.module.contactsheet.model.entity.VoContactSheetFlowRecord;
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo;
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetScreenTypeEnum;

import java.util.List;

/**
 * Views and presenters of the contact sheet screens: the received and posted lists, their
 * searches, creating, the detail, the flow record and replying.
 */
public interface IContactSheetContract {

    interface IContactSheetListView extends IBaseView {
        ContactSheetScreenTypeEnum getScreenType();

        void setContactSheetList(List<VoContactSheetInfo> voContactSheetInfos);

        void showRefresh();

        void hideRefresh();
    }

    /**
     * Generic over the view, so the received and posted presenters below bind to their own view
     * types while sharing getContactSheetList.
     */
    interface IContactSheetListPresenter<V extends IContactSheetListView> extends IBasePresenter<V> {
        void getContactSheetList();
    }

    /**
     * A marker interface that adds nothing to the list view except a distinct type; the posted
     * pair below works the same way.
     */
    interface IReceivedContactSheetListView extends IContactSheetListView {
    }

    interface IReceivedContactSheetListPresenter extends IContactSheetListPresenter<IReceivedContactSheetListView> {
    }

    interface IPostedContactSheetListView extends IContactSheetListView {
    }

    interface IPostedContactSheetListPresenter extends IContactSheetListPresenter<IPostedContactSheetListView> {
    }

    interface IContactSheetSearchView extends IBaseView {
        void showResult(List<VoContactSheetInfo> voContactSheetInfos);

        void showRefresh();

        void hideRefresh();
    }

    interface IContactSheetSearchPresenter<V extends IContactSheetSearchView> extends IBasePresenter<V> {
        void doSearch(String word);
    }

    interface IContactSheetCreateView extends IBaseView {
        void postSuccess();

        void postFail();

        /**
         * Receives the path of the preview to show.
         */
        void preview(String path);
    }

    interface IContactSheetCreatePresenter extends IBasePresenter<IContactSheetCreateView> {
        /**
         * The outcome arrives through postSuccess or postFail on the create view, not as a return
         * value.
         */
        void createContactSheet(String title, String content, String recevId, List<String> fileIds, List<String> ccIds,
                                boolean isRequired, List<VoLink> relateds);

        /**
         * Unlike createContactSheet, this takes no file ids or related links, so attachments and
         * links are not part of the preview input.
         */
        void previewContactSheet(String title, String content, String recevId, List<String> ccIds, boolean isRequired);
    }

    interface IContactSheetDetailView extends IBaseView {
        void showLoading();

        void hideloading();

        void showDetailData(VoContactSheetInfo data);

        void preview(String path);

        void recallSuccess();

        void recallFail();

        void flowSuccess();

        void flowFail();

        /**
         * showRecall and hideRecall toggle the recall action. They are separate from recallSuccess
         * and recallFail, which report the result of a recall request.
         */
        void showRecall();

        void hideRecall();
    }

    interface IContactSheetDetailPresenter extends IBasePresenter<IContactSheetDetailView> {
        void getContactSheetDetail(String contactSheetId);

        void getContactSheetFile(String contactSheetId);

        void recallContactSheet(String id);

        /**
         * flowSuccess or flowFail on the detail view reports the outcome.
         */
        void flowContactSheet(String id, String flowPeopleId);
    }

    interface IContactSheetFlowRecordView extends IBaseView {
        void showLoading();

        void hideloading();

        void showFlowRecord(List<VoContactSheetFlowRecord> voContactSheetFlowRecords);
    }

    interface IContactSheetFlowRecordPresenter extends IBasePresenter<IContactSheetFlowRecordView> {
        void getContactSheetFlowRecord(String contactSheetId);
    }

    interface IContactSheetReplyView extends IBaseView {
        void createSuccess();

        void createFail();
    }

    interface IContactSheetReplyPresenter extends IBasePresenter<IContactSheetReplyView> {
        /**
         * The outcome arrives as createSuccess or createFail on the reply view.
         */
        void reply(String contactSheetId, String content, List<String> fileIds);
    }
}
