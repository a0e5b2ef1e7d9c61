/*
 * Serves as the common base for the select screens, whose view type each subclass fixes.
 * getSelectList does nothing here, and each subclass overrides it to fill its list.
 */
package net.pelsator.module.model.component.presenter

import android.content.Context

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.model.component.contract.IComponentContract
import net.pelsator.module.model.component.model.manager.ComponentManager

/**
 * Purpose: 构件 选择基类
 */
open class BaseComponentSelectPresenter<V : IComponentContract.IComponentSelectView> : BasePresenter<V>(),IComponentContract.IComponentSelectPresenter<V> {

    private val manager = ComponentManager()

    open fun getSelectList(context: Context) {

    }


}
