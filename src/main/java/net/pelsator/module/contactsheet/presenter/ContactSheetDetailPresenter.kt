/*
 * Drives the contact sheet detail screen: loading the sheet, fetching its file for preview,
 * recalling it and passing it on. Each action shows a loading or progress indicator, subscribes to
 * a ContactSheetManager observable and hides the indicator in both callbacks. After the detail
 * arrives, showRecall compares the poster with the current user id from AppBaseCache to decide
 * whether the recall control is shown.
 */
package net.pelsator.module.contactsheet.presenter

import android.text.TextUtils
import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetDetailPresenter
import net.pelsator.module.contactsheet.contract.IContactSheetContract.IContactSheetDetailView
import net.pelsator.module.contactsheet.model.entity.VoContactSheetInfo
import net.pelsator.module.contactsheet.model.entity.sheetenum.ContactSheetResultEnum
import net.pelsator.module.contactsheet.model.manager.ContactSheetManager
import rx.functions.Action1

class ContactSheetDetailPresenter : BasePresenter<IContactSheetDetailView>(), IContactSheetDetailPresenter {

    private val contactSheetManager = ContactSheetManager()

    private val appBaseCache: AppBaseCache = AppBaseCache.getInstance()

    override fun getContactSheetDetail(contactSheetId: String) {
        view.showLoading()
        subscribe(contactSheetManager.getContactSheetDetailInfo(contactSheetId), Action1 { voContactSheetInfo ->
            view.showDetailData(voContactSheetInfo)
            // showRecall accepts a null detail and leaves the recall control untouched in that
            // case.
            showRecall(voContactSheetInfo)
            view.hideloading()
        }, Action1 { throwable ->
            throwable.printStackTrace()
            view.hideloading()
        })
    }

    override fun getContactSheetFile(contactSheetId: String) {
        view.showProgress()
        subscribe(contactSheetManager.getContactSheetFile(contactSheetId),
                Action1 { s ->
                    view.preview(s)
                    view.hideProgress()
                }, Action1 { throwable ->
                    view.preview("")
                    throwable.printStackTrace()
                    view.hideProgress()
                })
    }

    /**
     * Only RESULT_SUCCESS from the manager counts as recalled, and other values call recallFail.
     * An error only hides loading and does not tell the view.
     */
    override fun recallContactSheet(id: String) {
        view.showLoading()

        subscribe(contactSheetManager.recallContactSheet(id),
                Action1 { contactSheetResultEnum ->
                    if (contactSheetResultEnum === ContactSheetResultEnum.RESULT_SUCCESS) {
                        view.recallSuccess()
                    } else {
                        view.recallFail()
                    }
                    view.hideloading()
                },
                Action1 { throwable ->
                    throwable.printStackTrace()
                    view.hideloading()
                })
    }

    /**
     * Results are handled the same way as for recall, using flowSuccess and flowFail. Errors only
     * hide loading.
     */
    override fun flowContactSheet(id: String, flowPeopleId: String) {
        view.showLoading()

        subscribe(contactSheetManager.flowContactSheet(id, flowPeopleId), Action1 { contactSheetResultEnum ->
            if (contactSheetResultEnum === ContactSheetResultEnum.RESULT_SUCCESS) {
                view.flowSuccess()
            } else {
                view.flowFail()
            }
            view.hideloading()
        }, Action1 { throwable ->
            throwable.printStackTrace()
            view.hideloading()
        })
    }

    // Recall is offered only to the poster of a sheet that needs a reply and has none yet
    private fun showRecall(vo: VoContactSheetInfo?) {
        if (vo == null) {
            return
        }
        val userId = appBaseCache.userId
        val posted = vo.posted
        // Without a poster nothing changes, so the control keeps whatever state it had.
        if (posted != null) {
            if (vo.need) {
                if (!vo.isReply) {
                    // For example, with need true, isReply false and a posted id equal to userId,
                    // recall is shown. If the ids differ or userId is empty, neither showRecall
                    // nor hideRecall is called.
                    if (!TextUtils.isEmpty(userId) && userId == posted.id) {
                        view.showRecall()
                    }
                } else {
                    view.hideRecall()
                }
            } else {
                view.hideRecall()
            }
        }
    }

    /**
     * Maps a recall-state result onto the recall control: RESULT_SUCCESS shows it and any other
     * value hides it.
     */
    internal inner class ContactSheetDetailRecallStateAction : Action1<ContactSheetResultEnum> {

        override fun call(resultEnum: ContactSheetResultEnum) {
            if (resultEnum === ContactSheetResultEnum.RESULT_SUCCESS) {
                view.showRecall()
            } else {
                view.hideRecall()
            }
        }

    }

}
