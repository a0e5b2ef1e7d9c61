/*
 * Backs the screen for joining a project: it checks the project through ProjectManager, loads the
 * invitation type and the project name for display, and sends the join request through
 * InvitationManager. Each call is independent, and the presenter keeps no state besides its two
 * managers.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.net.exception.YZNetworkResponseException
import net.pelsator.module.user.project.model.manager.ProjectManager
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.invitation.InvitaionRquestResultEnum
import net.pelsator.module.user.user.model.manager.InvitationManager
import rx.functions.Action1

class RequestJoinProjectPresenter : BasePresenter<IUserContract.IReuqestJoinProjectView>(),IUserContract.IReuqestJoinProjectPresenter{

    private val invitationManager = InvitationManager()

    private val projectManger = ProjectManager()

    override fun checkProjects(projectId: String) {
        view.showProgress()
        // On error the view is still called, with false, so it gets an answer after every check.
        subscribe(projectManger.checkInProject(projectId),
                Action1 { data ->
                    view.hideProgress()
                    view.renderCheckProjectInfo(data)
                },Action1 { throwable ->
            view.hideProgress()
            throwable.printStackTrace()
            view.renderCheckProjectInfo(false)
        })
    }

    override fun createRequest(invitationId: String, hostId: String, type :Int) {
        subscribe(invitationManager.createInvitationRequest(invitationId,hostId,type),
                Action1 {
                    data ->
                    view.showError(data.value)
                },Action1 {
            it.printStackTrace()
            // Only a YZNetworkResponseException reaches the view: an errorCode equal to the code
            // of RESULT_HAS_BEAN_REQUEST renders that result, and any other code renders
            // RESULT_FAIL; other throwables are only printed.
            if (it is YZNetworkResponseException) {
                if (it.errorCode == InvitaionRquestResultEnum.RESULT_HAS_BEAN_REQUEST.code) {
                    view.renderRequestResult(InvitaionRquestResultEnum.RESULT_HAS_BEAN_REQUEST)
                } else {
                    view.renderRequestResult(InvitaionRquestResultEnum.RESULT_FAIL)
                }
            }
        })
    }

    override fun getInvitation(invitationId: String) {
        subscribe(invitationManager.getInvitation(invitationId),
                Action1 {
                    data ->
                    if (data == null) return@Action1
                    view.renderInvitation(data.type!!)
                },Action1 {
            it.printStackTrace()
        })
    }

    override fun getProjectName(projectId : String){
        subscribe(projectManger.getProject(projectId) , Action1 {
            project ->
            if (project== null || YZTextUtils.isNull(project.showName)) return@Action1
            view.renderProjectName(project.showName!!)
        },Action1 {
            it.printStackTrace()
        })
    }

}
