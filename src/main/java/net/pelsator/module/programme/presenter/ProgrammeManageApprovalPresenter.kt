/*
 * Approval presenter for the programme manager's review, submitting through
 * updateProgrammeManageArroval.
 */
package net.pelsator.module.programme.presenter

import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.ProgrammeResultEnum

import rx.Observable

/**
 * @brief 进度经理审核类
 */
class ProgrammeManageApprovalPresenter : BaseProgrammeApprovalPresenter<IProgrammeContract.IProgrameManageArrovalView>() {

    /**
     * Forwards all five arguments, including the approver ids, to the manager unchanged; the
     * result handling lives in the base class's doApproval.
     */
    override fun getObs(id: String, content: String, path: List<VoMedia>, approvalUserIds: List<String>, approvalType: Int): Observable<ProgrammeResultEnum> {
        return programmeManager.updateProgrammeManageArroval(id, content, path, approvalUserIds,approvalType)
    }
}
