/*
 * Creates a project-type invitation with the given expiry and hands the result to the view,
 * showing progress until the request ends.
 */
package net.pelsator.module.user.user.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.user.user.contract.IUserContract
import net.pelsator.module.user.user.model.entity.invitation.InvitaionTypeEnum
import net.pelsator.module.user.user.model.manager.InvitationManager

class InvitationPresenter : BasePresenter<IUserContract.IInvitationView>(), IUserContract.IInvitationPresenter {
    private val invitationManager = InvitationManager()

    override fun createInvitation(expiredAt: String) {
        view.showProgress()
        // The type is sent as the enum's ordinal, so it depends on the declaration order of
        // InvitaionTypeEnum.
        subscribe(invitationManager.createInvitation(InvitaionTypeEnum.PROJECT.ordinal, expiredAt), {
            view.renderInvitation(it)
            view.hideProgress()
        }, {
            // On failure only the progress is hidden and the trace printed; the view gets no error
            // message.
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
