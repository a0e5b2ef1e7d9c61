/*
 * Empty open presenter that adds nothing to BasePresenter for its subclasses.
 */
package net.pelsator.module.baseService.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.lib.base.IBaseView

open class BaseSelectPresenter<V : IBaseView> : BasePresenter<V>() {
}
