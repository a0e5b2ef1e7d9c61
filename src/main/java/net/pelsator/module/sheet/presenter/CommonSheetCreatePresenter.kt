/*
 * Creates and updates common sheets on top of the template and sheet loading inherited from
 * BaseCreateSheetPresenter. The draft path subscribes itself and turns the returned string into a
 * SUCCESS or FAILD result for the view. The plain create and update methods instead return the
 * manager's Observable, so the caller subscribes and handles the result.
 */
package net.pelsator.module.sheet.presenter

import android.text.TextUtils

import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.sheetdata.SheetData
import net.pelsator.module.sheet.contract.ISheetContract

import rx.Observable
import rx.functions.Action1

class CommonSheetCreatePresenter : BaseCreateSheetPresenter<ISheetContract.ICommonSheetCreateView>(), ISheetContract.ICommonSheetCreatePresenter {

    override fun createDraftCommonSheet(title: String, deadLine: String, links: List<VoLink>, docIds: List<String>, data: SheetData?, category: String, isRequired: Boolean, sendTo: List<String>?) {
        view.showProgress()
        // The draft flag is fixed to true here, and a null data is passed on as is.
        subscribe(manager.createCommonSheet(title, deadLine, links, docIds, data, true, category, isRequired, sendTo), object :Action1<String>{
            override fun call(t: String?) {
                view.hideProgress()
                when {
                    // A null or empty returned string counts as FAILD; any other string counts as
                    // SUCCESS.
                    !TextUtils.isEmpty(t) -> {
                        view.renderResult(ResultEnum.SUCCESS)
                    }
                    else -> {
                        view.renderResult(ResultEnum.FAILD)
                    }
                }
            }
        }, object :Action1<Throwable>{
            // An error is reported as FAILD, so the user learns the draft was not saved.
            override fun call(t: Throwable) {
                view.hideProgress()
                t.printStackTrace()
                view.renderResult(ResultEnum.FAILD)
            }
        })
    }

    override fun createCommonSheet(title: String, deadLine: String, links: List<VoLink>, docIds: List<String>, data: SheetData?, isDraft: Boolean, category: String, isRequired: Boolean, sendTo: List<String>?): Observable<String> {
        // data!! throws NullPointerException when data is null, before the manager is called.
        return manager.createCommonSheet(title, deadLine, links, docIds, data!!, isDraft, category, isRequired, sendTo)
    }

    override fun updateCommonSheet(id: String, processId: String, title: String, deadLine: String, links: List<VoLink>, docIds: List<String>, data: SheetData?, category: String, isRequired: Boolean, sendTo: List<String>?, isDraft: Boolean): Observable<String> {
        // The eighth argument is always false here, independent of isDraft, which is passed last;
        // data must be non-null, as in createCommonSheet.
        return manager.updateCommonSheet(id, processId, title, deadLine, links, docIds, data!!, false, category, isRequired, sendTo, isDraft)
    }

    /**
     * Applies the same result rule as the inline draft callback through the held presenter: hide
     * progress, then SUCCESS for a non-empty string and FAILD otherwise.
     */
    internal class DraftResultAction(private val presenter: CommonSheetCreatePresenter) : Action1<String> {
        override fun call(s: String?) {
            presenter.view.hideProgress()
            when {
                !TextUtils.isEmpty(s) -> {
                    presenter.view.renderResult(ResultEnum.SUCCESS)
                }
                else -> {
                    presenter.view.renderResult(ResultEnum.FAILD)
                }
            }
        }
    }

    /**
     * Hides progress and logs the error but, unlike the inline error action, renders no result.
     */
    internal class DraftErrorAction(private val presenter: CommonSheetCreatePresenter) : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            presenter.view.hideProgress()
            throwable.printStackTrace()
        }
    }
}
