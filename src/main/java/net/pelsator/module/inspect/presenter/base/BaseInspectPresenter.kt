/*
 * Base presenter for inspect function views that keeps its own InspectsManager and stores the
 * category given through setInspectCategory, which stays empty until that call.
 */
package net.pelsator.module.inspect.presenter.base

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.manager.InspectsManager

abstract class BaseInspectPresenter : BasePresenter<IInspectContract.IBaseInspectFunctionView>(), IInspectContract.IBaseInspectFunctionPresenter
{
    private var inspectsManager: InspectsManager = InspectsManager()

    private var category: String = ""
    override fun setInspectCategory(category: String)
    {
        this.category = category
    }
}
