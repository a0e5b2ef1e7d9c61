/*
 * Shared approval-submission flow for the programme approval presenters. doApproval shows
 * progress, subscribes to the Observable that a subclass builds in getObs, and maps the resulting
 * ProgrammeResultEnum to the view's success or failure callback. Subclasses only decide which
 * manager call submits the approval.
 */
package net.pelsator.module.programme.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.ProgrammeResultEnum
import net.pelsator.module.programme.model.manager.ProgrammeManager

import rx.Observable
import rx.functions.Action1

/**
 * @brief 进度审核的基本类
 */
abstract class BaseProgrammeApprovalPresenter<V : IProgrammeContract.IProgrammeArrovalView> : BasePresenter<V>(), IProgrammeContract.IProgrameArrovalPresenter<V> {

    /**
     * Protected so subclasses can call it from getObs.
     */
    protected val programmeManager: ProgrammeManager = ProgrammeManager()

    override fun doApproval(id: String, content: String, path: List<VoMedia>, approvalUserIds: List<String>, approvalType: Int) {
        view.showProgress()
        subscribe(getObs(id, content, path, approvalUserIds, approvalType),
                Action1<ProgrammeResultEnum> { pre ->
                    view.hideProgress()
                    // Identity check against RESULT_SUCCESS; any other enum value counts as a
                    // failed approval.
                    if (pre === ProgrammeResultEnum.RESULT_SUCCESS) {
                        view.arrovalSuccess()
                    } else {
                        view.arrovalFail()
                    }
                },
                Action1<Throwable> { e ->
                    e.printStackTrace()
                    // On error only the progress indicator is hidden, so neither arrovalSuccess
                    // nor arrovalFail reaches the view.
                    view.hideProgress()
                })
    }

    protected abstract fun getObs(id: String, content: String, path: List<VoMedia>, approvalUserIds: List<String>, approvalType: Int): Observable<ProgrammeResultEnum>
}
