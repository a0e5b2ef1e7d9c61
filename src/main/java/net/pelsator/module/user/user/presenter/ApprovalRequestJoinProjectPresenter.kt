/*
 * Approves, rejects or loads a request to join a project for the approval view, handing each
 * action to InvitationManager. Each method shows progress before it subscribes. Success callbacks
 * render and then hide progress; error callbacks hide progress first. A failed approve or reject
 * still renders ResultEnum.FAILD, so the view always gets an outcome, while a failed load only
 * hides progress and logs.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.net.exception.YZNetworkResponseException
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.manager.InvitationManager
import rx.functions.Action1

class ApprovalRequestJoinProjectPresenter : BasePresenter<IUserContract.IApprovalReuqestJoinProjectView>(), IUserContract.IApprovalReuqestJoinProjectPresenter {

    private val invitationManager = InvitationManager()

    override fun passRequest(requestId: String, structureId: String, remark: String) {
        view.showProgress()
        subscribe(invitationManager.passInvitationRequest(requestId, structureId, remark),
                Action1 {
                    view.renderRuqestPassResult(it)
                    view.hideProgress()
                }, Action1 {
            view.hideProgress()
            // Only a network response error whose errorCode matches RESULT_USER_OVER_LIMIT gets
            // the over-limit rendering. Every other error code or exception type is shown as
            // FAILD.
            if (it is YZNetworkResponseException && it.errorCode == InvitaionRquestResultEnum.RESULT_USER_OVER_LIMIT.code) {
                view.renderRuqestOverLimitResult(InvitaionRquestResultEnum.RESULT_USER_OVER_LIMIT)
            } else {
                view.renderRuqestPassResult(ResultEnum.FAILD)
            }
            // The stack trace is printed in both branches.
            it.printStackTrace()
        })
    }

    override fun rejectRequest(requestId: String) {
        view.showProgress()
        subscribe(invitationManager.rejectInvitationRequest(requestId),
                Action1 {
                    view.renderRuqestRejectResult(it)
                    view.hideProgress()
                }, Action1 {
            view.hideProgress()
            view.renderRuqestRejectResult(ResultEnum.FAILD)
            it.printStackTrace()
        })
    }

    override fun getRequest(requestId: String) {
        view.showProgress()
        subscribe(invitationManager.getInvitationRequest(requestId), Action1 {
            view.renderRuqestResult(it)
            view.hideProgress()
        }, Action1 {
            // Nothing is rendered on failure, so the view keeps whatever it showed before.
            view.hideProgress()
            it.printStackTrace()
        })
    }

}
