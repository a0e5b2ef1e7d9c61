package net.pelsator.module.announcement.contract

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.module.announcement.model.entity.AnncesEnum
import net.pelsator.module.announcement.model.entity.VoAnnces

/**
 * Pairs each announcement screen's presenter with the view it drives.
 */
interface IAnncesContract {

    /**
     * Generic, so the sent and received lists share one presenter shape, each bound to its own
     * view type.
     */
    interface IAnncesPresenter<V : IAnncesView> : IBasePresenter<V> {

        fun getAnnces()

        fun readAnnc(voAnnces: VoAnnces)
    }

    interface IAnncesView : IBaseView {

        fun showLoading()

        fun hideLoading()

        fun renderAnnces(annces: List<VoAnnces>?)
    }

    interface ISentAnncesPresenter : IAnncesPresenter<ISentAnncesView>

    interface ISentAnncesView : IAnncesView

    interface IReceivedAnncesPresenter : IAnncesPresenter<IReceivedAnncesView>

    interface IReceivedAnncesView : IAnncesView {

        /**
         * Only the received list supplies a screen filter for its presenter.
         */
        fun getScreen(): AnncesEnum
    }

    interface IAnncesSearchPresenter : IBasePresenter<IAnncesSearchView> {

        fun fuzzyAnnces(keyword: String?)
    }

    interface IAnncesSearchView : IBaseView {

        fun showLoading()

        fun hideLoading()

        fun renderAnnces(annces: List<VoAnnces>?)
    }

    interface IAnncDetailPresenter : IBasePresenter<IAnncDetailView> {

        /**
         * set status of stick annc from id.
         * @param id - id of stick annc.
         */
        fun setStickStatus(id: String?, stick: Boolean)

        /**
         * get annc from id.
         * @param id - Annc id for getting detail information.
         */
        fun getAnnc(id: String?)

        /**
         * cancel announcement action.
         */
        fun revokeAnnc(url: String?)
    }

    interface IAnncDetailView : IBaseView {

        fun showLoading()

        fun hideLoading()

        fun renderAnnc(annc: VoAnnces)

        /**
         * These two calls show or hide the revoke action for the announcement shown.
         */
        fun showRevoke()

        fun hideRevoke()

        fun revokeSuccess()

        fun revokeFail()
    }

    /**
     * Ends by calling createSuccess or createFail on the view.
     */
    interface IAnncCreatePresenter : IBasePresenter<IAnncCreateView> {

        /**
         * create annc.
         * @param title - title of annc
         * @param content - content of annc
         * @param userIds - read users' ids.
         * @param documentIds - ids of documents
         */
        fun createAnnc(
                title: String, content: String, userIds: List<String>,
                documentIds: List<String>
        )

    }

    /**
     * Exactly one of these two calls reports how createAnnc ended.
     */
    interface IAnncCreateView : IBaseView {

        fun createSuccess()

        fun createFail()
    }

    interface IAnncReadPresenter : IBasePresenter<IAnncReadView> {

        fun getReadDetail(anncId: String, isRead: Boolean)
    }

    interface IAnncReadView : IBaseView {

        fun renderUserList(users: List<String>)
    }
}
