/*
 * Pairs two notification screens with their presenters. One presenter loads notifications for a
 * list of OrBean filters, marks them read in bulk or singly, deletes them, and renders through
 * INotificationsView. The other requests classify numbers for INotificationClassifyView.
 */
package net.pelsator.module.notification.contract;

import java.util.List;

import net.pelsator.lib.base.IBasePresenter;
import net.pelsator.lib.base.IBaseView;
import net.pelsator.lib.router.entity.INotificationFunction;
import net.pelsator.module.notification.model.entity.OrBean;
import net.pelsator.module.notification.model.entity.VoNotification;
import net.pelsator.module.notification.model.entity.VoNotificationClassify;

/**
 * 消息中心界面契约类
 */
public interface INotificationContract {

    interface INotificationsView extends IBaseView {
        void renderNotifications(List<VoNotification> notifications);
    }

    interface INotificationClassifyView extends IBaseView {
        void renderNotificationClassify(List<VoNotificationClassify> notificationClassifies);
    }

    /**
     * Bulk read takes the same OrBean filters as the load, and single read or delete takes a
     * notification id.
     */
    interface INotificationPresenter extends IBasePresenter<INotificationsView> {
        void getNotifications(List<OrBean> orBeanList);

        void setAllNotificationRead(List<OrBean> orBeanList);

        void setNotificationRead(String id);

        void deleteNotification(String id);

        List<INotificationFunction> getNotificationClassify();
    }

    interface INotificationClassifyPresenter extends IBasePresenter<INotificationClassifyView> {
        void getNotificationClassifyNum();

        /**
         * Both presenters expose the same category list of notification functions.
         */
        List<INotificationFunction> getNotificationClassify();
    }
}
