/*
 * Approval presenter for programme plans, submitting through updateProgrammePlanArroval.
 */
package net.pelsator.module.programme.presenter

import net.pelsator.module.baseService.entity.media.VoMedia
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.ProgrammeResultEnum

import rx.Observable

/**
 * @brief 进度计划审核类
 */
class ProgrammePlanApprovalPresenter : BaseProgrammeApprovalPresenter<IProgrammeContract.IProgramePlanArrovalView>() {

    /**
     * approvalUserIds is accepted to match the shared signature but is not forwarded; plan
     * approvals send only id, content, media and type.
     */
    override fun getObs(id: String, content: String, path: List<VoMedia>, approvalUserIds: List<String>, approvalType: Int): Observable<ProgrammeResultEnum> {
        return programmeManager.updateProgrammePlanArroval(id, content, path,approvalType)
    }
}
