/*
 * Serves the detail screen of a custom sheet. Updates are returned as an Observable for the caller
 * to subscribe to, while previews are subscribed here and rendered with renderPreviewSheet.
 * Progress is shown before the preview request and hidden on success or error.
 */
package net.pelsator.module.sheet.presenter

import net.pelsator.module.baseService.entity.link.VoLink
import net.pelsator.module.baseService.entity.sheet.entity.customdata.CustomData
import net.pelsator.module.sheet.contract.ISheetContract
import rx.Observable

class CustomSheetDetailPresenter : BaseSheetDetailPresenter<ISheetContract.ICustomSheetDetailView>(), ISheetContract.ICustomSheetDetailPresenter {

    override fun updateCustomSheet(id: String, content: String?, title: String, summary: String?, links: List<VoLink>, docIds: List<String>, customData: CustomData, category: String, flag: Boolean, appointType: List<String>?, oneTimeAppoint: Boolean): Observable<String> {
        // The argument after customData is fixed to false, and the caller's flag goes further
        // along.
        return manager.updateCustomSheet(id, content, title, summary, links, docIds, customData, false, category, flag, appointType, oneTimeAppoint)
    }

    override fun updateCustomSheetPreview(id: String, title: String, content: String?, links: List<VoLink>, docIds: List<String>, customData: CustomData, category: String) {
        view.showProgress()
        subscribe(manager.updateCustomSheetPreview(id, title, content, links, docIds, customData, false, category), { str -> view.hideProgress()
            view.renderPreviewSheet(str!!)}, {e -> e.printStackTrace()
            view.hideProgress()})
    }
}
