/*
 * Fills the select screen with the paper size list that ComponentPrintManager returns for the
 * given context.
 */
package net.pelsator.module.model.component.presenter

import android.content.Context

import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.data.manager.ComponentPrintManager

/**
 * Purpose: 构件选择纸张大小
 */
class ComponentSelectSizePresenter : BaseComponentSelectPresenter<IComponentContract.IComponentSelectSizeView>(), IComponentContract.IComponentSelectSizePresenter {

    private var componentPrintManager = ComponentPrintManager()

    override fun getSelectList(context: Context) {
        // The base call does nothing. The list is returned directly and rendered at once, so no
        // progress indicator is shown.
        super.getSelectList(context)
        view.renderSelectList(componentPrintManager.getPrintSizeList(context))
    }
}
