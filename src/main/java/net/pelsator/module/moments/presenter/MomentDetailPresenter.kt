/*
 * Loads, likes and comments on a single moment, using the moment id stored by setUpMomentId, so
 * that call must come first. Each request shows progress, subscribes to a MomentManager call with
 * a success and an error callback, and hides progress in both. Errors are only printed. A
 * successful like or comment triggers renderMomentItemData without passing the moment, while
 * getMomentById hands the loaded moment to renderMomentDetail.
 */
package net.pelsator.module.moments.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.moments.contract.IMomentContract
import net.pelsator.module.moments.model.entity.VoMoment
import net.pelsator.module.moments.model.manager.MomentManager

class MomentDetailPresenter : BasePresenter<IMomentContract.IMomentDetailView>(),
    IMomentContract.IMomentDetailPresenter {

    /**
     * Stays null until setUpMomentId runs, and every request method dereferences it with !!, so
     * calling one earlier throws NullPointerException.
     */
    private var momentId: String? = null
    private val momentManager: MomentManager = MomentManager()

    override fun setUpMomentId(momentId: String) {

        this.momentId = momentId
    }



    override fun doComment(comment: String) {

        view.showProgress()
        // The second argument is an empty string here, where MomentPresenter passes its stored
        // responseTo value.
        subscribe(momentManager.updateComment(momentId!!, "", comment),
            { moment ->
                view.hideProgress()
                view.renderMomentItemData()

            }, { e ->
                view.hideProgress()
                e.printStackTrace()
            })
    }


    override fun doLike(like: Boolean) {
        view.showProgress()
        subscribe(momentManager.updateLike(momentId!!, like!!),
            { moment ->
                view.hideProgress()
                view.renderMomentItemData()

            }, { e ->
                view.hideProgress()
                e.printStackTrace()
            })
    }

    override fun getMomentById() {
        view.showProgress()
        subscribe(momentManager.getMomentById(momentId!!),

            { moment ->
                view.hideProgress()
                // moment!! throws on a null result, and by then progress has already been hidden.
                view.renderMomentDetail(moment!!)

            }, { e ->
                view.hideProgress()
                e.printStackTrace()
            }
        )
    }


}
