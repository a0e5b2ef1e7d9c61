/*
 * Fetches model sheets through a new SheetManager on each call, maps them to view objects with
 * SheetMapper and renders them, optionally narrowed to one sheet. setSheetid stores that id, and
 * the filter reads it only inside the success callback, so it must be set before the response
 * arrives to take effect.
 */
package net.pelsator.module.sheet.presenter

import android.text.TextUtils
import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.VoSheet
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager
import net.pelsator.module.sheet.model.mapper.SheetMapper

class PushpinSheetsPresenter : BasePresenter<ISheetContract.IPushpingSheetsView>(), ISheetContract.IPushpinSheetsPresenter {

    private var sheetId: String? = null


    override fun getModelSheets(type: String, endDate: String?, category: String, modelIds: List<String>) {
        view.showProgress()
        subscribe(SheetManager().getModelSheets(type, endDate, category, modelIds),
                { netSheets ->
                    val voSheets = SheetMapper.toVoSheets(netSheets!!)
                    // A null or empty sheetId shows every sheet. Otherwise only sheets whose id
                    // equals it are kept, so with ids a1 and b2 and sheetId a1, only a1 is
                    // rendered.
                    if (!TextUtils.isEmpty(sheetId)) {
                        view.renderSheets(voSheets.filter { it.id.equals(sheetId) })
                    } else {
                        view.renderSheets(voSheets)
                    }
                    view.hideProgress()
                },
                { e ->
                    e.printStackTrace()
                    view.hideProgress()
                    view.renderSheets(emptyList<VoSheet>())
                }
        )
    }


    protected fun getSheetId(): String? {
        return sheetId
    }

    override fun setSheetid(sheetId: String?) {
        this.sheetId = sheetId
    }

}
