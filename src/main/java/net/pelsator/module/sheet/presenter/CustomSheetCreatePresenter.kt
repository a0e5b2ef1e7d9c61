/*
 * Drives the create-form screen for custom sheets by handing form fields to the inherited manager.
 * Some methods return the resulting Observable for the caller to subscribe to; others subscribe
 * here and report to the view. Subscribing methods call showProgress first and hideProgress in
 * both the success and error callbacks, so the indicator clears however the request ends. Previews
 * go to renderPreview, and draft outcomes go to renderResult as SUCCESS or FAILD.
 */
package net.pelsator.module.sheet.presenter

import android.text.TextUtils
import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.result.ResultEnum
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.sheet.contract.ISheetContract
import rx.Observable
import rx.functions.Action1

/**
 * @description 自定义表单新建相关presenter
 */
class CustomSheetCreatePresenter : BaseCreateSheetPresenter<ISheetContract.ICustomSheetCreateView>(), ISheetContract.ICustomSheetCreatePresenter {

    /**
     * The emitted preview string must be non-null, since the !! in the success callback throws
     * otherwise; an error only hides progress and sends nothing to the view.
     */
    override fun createCustomSheetPreview(title: String, content: String?, links: List<VoLink>, docIds: List<String>, customData: CustomData, oneTimeAppoint: Boolean, category: String) {
        view.showProgress()
        subscribe(manager.createCustomSheetPreview(title, content, links, docIds, customData, oneTimeAppoint, category), { str -> view.hideProgress()
            view.renderPreview(str!!)}, {e -> e.printStackTrace()
            view.hideProgress()})
    }


    /**
     * Nothing is shown or subscribed here, so the caller owns the subscription and any progress
     * display.
     */
    override fun createCustomSheet(title: String, content: String?, links: List<VoLink>, docIds: List<String>, customData: CustomData, pushFlag: Boolean, category: String, oneTimeAppoint: Boolean, appointType: List<String>?): Observable<String> {
        return manager.createCustomSheet(title, content, links, docIds, customData, pushFlag, category, oneTimeAppoint, appointType)
    }


    /**
     * The false passed after customData is fixed, so callers cannot set that argument for an
     * update preview.
     */
    override fun updateCustomSheetPreview(id: String, title: String, content: String?, links: List<VoLink>, docIds: List<String>, customData: CustomData, category: String) {
        view.showProgress()
        subscribe(manager.updateCustomSheetPreview(id, title, content, links, docIds, customData, false, category), { str -> view.hideProgress()
            view.renderPreview(str!!)}, { e -> e.printStackTrace()
            view.hideProgress()})
    }

    /**
     * A draft passes true in the pushFlag position of createCustomSheet. An empty or null id is
     * reported as FAILD, and so is an error.
     */
    override fun createDraftCustomSheet(title: String, content: String?, links: List<VoLink>, docIds: List<String>, customData: CustomData, category: String, oneTimeAppoint: Boolean, appointType: List<String>?) {
        view.showProgress()
        subscribe(manager.createCustomSheet(title, content, links, docIds, customData, true, category, oneTimeAppoint, appointType),
                Action1<String> { str ->
                    view.hideProgress()
                    // TextUtils.isEmpty treats both null and "" as empty, so only a non-empty
                    // string counts as SUCCESS.
                    if (!TextUtils.isEmpty(str)) {
                        view.renderResult(ResultEnum.SUCCESS)
                    } else {
                        view.renderResult(ResultEnum.FAILD)
                    }
                },
                Action1<Throwable> { e ->
                    view.hideProgress()
                    e.printStackTrace()
                    view.renderResult(ResultEnum.FAILD)
                }
        )
    }


    /**
     * As with the preview, the argument after customData is always false here, while the caller's
     * flag is passed further along.
     */
    override fun updateCustomSheet(id: String, processId: String, title: String, content: String?, links: List<VoLink>, docIds: List<String>, customData: CustomData, category: String, flag: Boolean, appointType: List<String>?, oneTimeAppoint: Boolean): Observable<String> {
        return  manager.updateCustomSheet(id, processId, title, content, links, docIds, customData, false, category, flag, appointType, oneTimeAppoint)
    }

    /**
     * Maps outcomes the same way as the draft success callback above: it hides progress, then
     * renders SUCCESS for a non-empty string and FAILD otherwise.
     */
    internal inner class UpdateCustomSheetDraftSuccessAction<T> : Action1<String> {

        override fun call(str: String) {
            view.hideProgress()
            if (!TextUtils.isEmpty(str)) {
                view.renderResult(ResultEnum.SUCCESS)
            } else {
                view.renderResult(ResultEnum.FAILD)
            }
        }
    }

    internal inner class UpdateCustomSheetDraftErrorAction<T> : Action1<Throwable> {

        /**
         * Unlike the error callback in createDraftCustomSheet, this reports no result to the view;
         * it only hides progress and logs the stack trace.
         */
        override fun call(e: Throwable) {
            view.hideProgress()
            e.printStackTrace()
        }
    }
}
