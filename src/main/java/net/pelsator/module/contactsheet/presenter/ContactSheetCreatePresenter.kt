/*
 * Sends a new contact sheet, or asks for a preview of one, through a ContactSheetManager and
 * reports the outcome to the create view. Both calls show progress first and hide it again in each
 * callback.
 */
package net.pelsator.module.contactsheet.presenter

import android.text.TextUtils
import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetCreatePresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetCreateView
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum
import net.pelsator.module.contactsheet.model.manager.ContactSheetManager
import rx.functions.Action1

class ContactSheetCreatePresenter : BasePresenter<IContactSheetCreateView>(), IContactSheetCreatePresenter {

    private val contactSheetManager = ContactSheetManager()

    /**
     * Only a result identical to RESULT_SUCCESS counts as posted, and any other enum value leads
     * to postFail. The id lists and relateds go to the manager as given, and relateds may be null.
     */
    override fun createContactSheet(title: String, content: String, recevId: String, fileIds: MutableList<String>, ccIds: MutableList<String>, isRequired: Boolean, relateds: List<VoLink>?) {
        view.showProgress()
        subscribe(contactSheetManager.createContactSheetInfo(title, content, recevId, fileIds, ccIds, isRequired, relateds),
                Action1 { contactSheetResultEnum ->
                    if (contactSheetResultEnum === ContactSheetResultEnum.RESULT_SUCCESS) {
                        view.postSuccess()
                    } else {
                        view.postFail()
                    }
                    view.hideProgress()
                }, Action1 { throwable ->
                    throwable.printStackTrace()
                    // An error reports a failed post to the view and hides progress.
                    view.postFail()
                    view.hideProgress()
                }
        )
    }

    /**
     * Preview sends no file ids. It also has no failure callback on the view, so an error only
     * hides progress.
     */
    override fun previewContactSheet(title: String, content: String, recevId: String, ccIds: MutableList<String>, isRequired: Boolean) {
        view.showProgress()
        subscribe(contactSheetManager.previewContactSheet(title, content, recevId, ccIds, isRequired),
                Action1 { fileId ->
                    if (!TextUtils.isEmpty(fileId)) {
                        view.preview(fileId)
                    }
                    view.hideProgress()
                }, Action1 { throwable ->
                    throwable.printStackTrace()
                    view.hideProgress()
                }
        )
    }
}
