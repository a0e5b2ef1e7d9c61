/*
 * Publishes a new moment under the category inherited from BaseCategoryPresenter. A loading
 * indicator wraps the call, and the view always receives a MomentResultEnum outcome.
 */
package net.pelsator.module.moments.presenter

import net.pelsator.module.baseService.presenter.BaseCategoryPresenter
import net.pelsator.module.moments.contract.IMomentContract
import net.pelsator.module.moments.model.api.MomentResultEnum
import net.pelsator.module.moments.model.entity.VoIssueMoment
import net.pelsator.module.moments.model.manager.MomentManager

class MomentIssuePresenter: BaseCategoryPresenter<IMomentContract.IMomentIssueView>(), IMomentContract.IMomentIssuePresenter {

    private val momentManager = MomentManager()

    override fun issueProjectMoment(voIssueMoment: VoIssueMoment) {

        view.showLoading()
        subscribe(momentManager.createMoment(voIssueMoment, category),
                { mre  ->
                    view.hideLoading()
                    view.showIssueCase(mre)
                }, { e ->
                    view.hideLoading()
                    // Any error is mapped to FAILED, so the view reports a failure instead of
                    // staying silent.
                    view.showIssueCase(MomentResultEnum.FAILED)
                })

    }
}
