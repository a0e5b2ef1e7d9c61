/*
 * Fills the select screen with print models fetched asynchronously through ComponentPrintManager.
 */
package net.pelsator.module.model.component.presenter

import android.content.Context

import rx.functions.Action1

import net.pelsator.module.baseService.entity.model.NetComponentPrintModel
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.data.manager.ComponentPrintManager

/**
 * Purpose: 构件选择model
 */
class ComponentSelectModelPresenter : BaseComponentSelectPresenter<IComponentContract.IComponentSelectModelView>(), IComponentContract.IComponentSelectModelPresenter {

    private val componentPrintManager = ComponentPrintManager()

    /**
     * Replaces the empty base version without calling it. The context goes unused here because the
     * models come from the subscribed stream. An error only hides progress and prints the trace.
     */
    override fun getSelectList(context: Context) {
        view.showProgress()
        subscribe(componentPrintManager.getComponentPrintModels(),
                Action1<List<NetComponentPrintModel>> { list -> view.hideProgress();view.renderSelectList(list)},
                Action1<Throwable> { e -> view.hideProgress();e.printStackTrace()})
    }
}
