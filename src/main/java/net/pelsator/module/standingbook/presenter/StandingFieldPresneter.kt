/*
 * Loads a book's selectable fields for a column picker and saves the chosen set. The common head
 * fields are put in front of the loaded template fields before they are wrapped as selections.
 */
package net.pelsator.module.standingbook.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.sheet.entity.customdata.SheetField
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.StandingManager
import net.pelsator.module.standingbook.model.StandingMapper
import net.pelsator.module.standingbook.model.entity.VoSelectField

import rx.functions.Action1

class StandingFieldPresneter : BasePresenter<IStandingContract.IStandingsFieldView>(), IStandingContract.IStandingsFieldPresenter {

    private val manager :StandingManager = StandingManager()

    //获取字段信息
    fun getStandingField(standingId: String) {
        view.showProgress()
        subscribe(manager.getStandingbookTemplate(standingId), Action1 {
            view.hideProgress()
            // The cast throws if the list is not mutable, and it copies nothing, so addAll changes
            // the template's own list. Inserting at index 0 puts the head fields first: [H1, H2]
            // plus [F1] gives [H1, H2, F1].
            val fields = it.customData!!.fields!! as MutableList<SheetField>
            fields.addAll(0,StandingMapper.getCommonHeadList())
            view.renderFields(VoSelectField.fromFileds(fields)!!)
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }

    //保存显示字段
    fun saveShowFiled(standingId: String, list: MutableList<VoSelectField>) {
        // No showProgress precedes this call, though both callbacks hide progress.
        subscribe(manager.saveFields(standingId,list),Action1 {
            view.hideProgress()
            view.renderSaveResult()
        }, Action1 {
            view.hideProgress()
            it.printStackTrace()
        })
    }
}
