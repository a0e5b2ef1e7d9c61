/*
 * Drives a paged moment list filtered by location and category, with delete, like and comment
 * actions on its items. Comment and like read momentId, and comment also reads responseTo. The
 * setters must fill these first, or the !! dereferences throw. Every request shows loading and
 * hides it in both callbacks.
 */
package net.pelsator.module.moments.presenter

import net.pelsator.lib.net.exception.YZNetworkResponseException
import net.pelsator.module.baseService.presenter.BaseCategoryPresenter
import net.pelsator.module.moments.contract.IMomentContract
import net.pelsator.module.moments.model.api.MomentResultEnum
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.moments.model.manager.MomentManager

class MomentPresenter : BaseCategoryPresenter<IMomentContract.IMomentView>(), IMomentContract.IMomentPresenter {


    private var momentId: String? = null
    /**
     * Zero-based page index with a fixed size of 20, so the offset is page * 20. For example, page
     * 2 requests items 40 to 59.
     */
    private var page = 0
    private var responseTo: String? = null

    private val momentManager = MomentManager()
    /**
     * Empty until setMomentLocationId is called, and sent with every page request.
     */
    private var momentLocationId: String = ""

    override fun deleteMoment(moemntId: String, position: Int) {
        view.showLoading()
        subscribe(momentManager.deleteMoment(moemntId),
                { mre ->
                    if (MomentResultEnum.SUCCESS == mre) {
                        view.renderDeleteItem(position)
                    }
                    view.hideLoading()
                }, { e ->
            view.hideLoading()
            e.printStackTrace()
        })
    }


    override fun deleteMomentComment(voMoment: VoMoment, momentCommentId: String) {
        view.showLoading()
        subscribe(momentManager.deleteMomentComment(momentCommentId), { resultCode ->
            view.hideLoading()
            // A 204 status counts as success whether it arrives as the result or as the code of a
            // YZNetworkResponseException. Either way the comment list is re-rendered.
            if (resultCode != null && resultCode == 204)
                view.renderMomentsCommentItemData()
        }, { e ->
            view.hideLoading()
            if (e is YZNetworkResponseException) {
                if (e.getExceptionCode() == 204)
                    view.renderMomentsCommentItemData()
            } else
                e.printStackTrace()
        })
    }

    override fun getMoments() {
        // Resets to the first page and asks the view to clear its existing items.
        this.page = 0
        doGetMoments(true)
    }

    override fun getMomentsNextPage() {
        this.page++
        doGetMoments(false)
    }

    private fun doGetMoments(needClear: Boolean) {
        view.showLoading()
        subscribe(momentManager.getMoments(page * 20, 20, momentLocationId, category),
                {
                    list ->
                    view.hideLoading()
                    view.showMoments(list, needClear)

                }, {
            e ->
            view.hideLoading()
            // A failed next-page load rolls the index back, so the following getMomentsNextPage
            // retries the same page. A failed first-page load leaves it at 0.
            if (!needClear) page--
            e.printStackTrace()

        })
    }

    override fun doComment(comment: String) {

        view.showLoading()
        // Errors here only hide loading and are neither logged nor reported to the view.
        subscribe(momentManager.updateComment(momentId!!, responseTo!!, comment!!),
                { moment ->
                    view.hideLoading()
                    view.renderMomentItemData(moment!!)

                }, { e ->
            view.hideLoading()
        })
    }


    override fun doLike(like: Boolean) {
        view.showLoading()
        subscribe(momentManager.updateLike(momentId!!, like!!),
                { moment ->
                    view.hideLoading()
                    view.renderMomentItemData(moment!!)

                }, { e ->
            view.hideLoading()
        })
    }

    override fun setMomentsId(momentId: String) {

        this.momentId = momentId
    }

    override fun setMomentLocationId(momentId: String) {
        this.momentLocationId = momentId
    }

    override fun setResponse(responseTo: String) {

        this.responseTo = responseTo
    }
}
