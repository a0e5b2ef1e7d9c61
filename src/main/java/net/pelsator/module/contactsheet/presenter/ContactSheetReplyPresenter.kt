/*
 * Posts a reply to an existing contact sheet and reports success or failure to the reply view. A
 * progress indicator is shown while the request runs.
 */
package net.pelsator.module.contactsheet.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetReplyPresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetReplyView
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum
import net.pelsator.module.contactsheet.model.manager.ContactSheetManager
import rx.functions.Action1

class ContactSheetReplyPresenter : BasePresenter<IContactSheetReplyView>(), IContactSheetReplyPresenter {

    private val contactSheetManager = ContactSheetManager()

    override fun reply(contactSheetId: String, content: String, fileIds: MutableList<String>) {
        view.showProgress()
        subscribe(contactSheetManager.createContactSheetReply(contactSheetId, content, fileIds),
                Action1 { contactSheetResultEnum ->
                    if (contactSheetResultEnum === ContactSheetResultEnum.RESULT_SUCCESS) {
                        view.createSuccess()
                    } else {
                        view.createFail()
                    }
                    view.hideProgress()
                },
                Action1 { throwable ->
                    throwable.printStackTrace()
                    view.hideProgress()
                })
    }

}
