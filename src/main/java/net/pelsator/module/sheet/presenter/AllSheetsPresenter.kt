/*
 * Loads sheet lists grouped into VoSheetsNode entries and hands them to the all-sheets view,
 * either by search key or by process, screen filter and category. Both methods follow the same
 * order: show progress, then pass the SheetManager observable to subscribe with a success action
 * and an error action. Each action renders a list and hides progress.
 */
package net.pelsator.module.sheet.presenter

import java.util.Collections

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsNode
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetsScreen
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.model.manager.SheetManager

import rx.functions.Action1

class AllSheetsPresenter : BasePresenter<ISheetContract.IAllSheetsView>(), ISheetContract.IAllSheetsPresenter {

    private val manager: SheetManager = SheetManager()

    /**
     * 查询表单
     *
     * @param key
     */
    override fun querySheets(key: String?) {
        view.showProgress()
        subscribe(manager.queryAllSheetsWithGroup(key), object : Action1<List<VoSheetsNode>> {
            override fun call(voSheetsNodes: List<VoSheetsNode>) {
                view.renderSheets(voSheetsNodes)
                view.hideProgress()
            }
        }, object : Action1<Throwable> {
            override fun call(throwable: Throwable) {
                throwable.printStackTrace()
                view.hideProgress()
                // On error an empty list is rendered, so each query ends with renderSheets being
                // called whether it succeeds or fails.
                view.renderSheets(Collections.emptyList<VoSheetsNode>())
            }
        })
    }

    /**
     * 获取表单
     */

    override fun getSheets(processId: String?, voSheetsScreen: VoSheetsScreen?, category: String) {
        view.showProgress()
        // processId and voSheetsScreen may be null and are passed on unchanged; only category must
        // be non-null.
        subscribe(manager.getAllSheetsWithGroup(processId, voSheetsScreen,  category), object :Action1<List<VoSheetsNode>>{
            override fun call(t: List<VoSheetsNode>) {
                view.renderSheets(t)
                view.hideProgress()
            }
        }, object :Action1<Throwable>{
            override fun call(t: Throwable) {
                t.printStackTrace()
                view.hideProgress()
                view.renderSheets(Collections.emptyList<VoSheetsNode>())
            }
        })
    }
}
