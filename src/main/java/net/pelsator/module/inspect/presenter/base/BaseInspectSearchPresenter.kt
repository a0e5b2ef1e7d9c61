/*
 * Runs getAccurateInspect lookups. Each one sends the stored category, the subclass's getType()
 * value and the given number to InspectsManager, and the callbacks end the refresh state before
 * any results are rendered.
 */
package net.pelsator.module.inspect.presenter.base

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.manager.InspectsManager

abstract class BaseInspectSearchPresenter : BasePresenter<IInspectContract.IBaseInspectSearchView>(), IInspectContract.IBaseInspectSearchPresenter {
    private var inspectsManager: InspectsManager = InspectsManager()

    /**
     * Empty until setInspectCategory is called, and sent as is with every search.
     */
    private var category: String = ""

    fun setInspectCategory(category: String) {
        this.category = category
    }

    fun getAccurateInspect(num: String) {
        view.showRefresh()
        subscribe(inspectsManager.getAccurateInspect(category, getType(), num), onNext, onError)
    }

    protected abstract fun getType(): String

    private val onNext: (List<VoInspect>) -> Unit = { voInspects ->
        view.hideRefresh()
        view.renderInspectList(voInspects)
    }

    /**
     * On error the refresh stops and renderInspectList is not called, so the shown list stays
     * unchanged.
     */
    private val onError: (Throwable) -> Unit = { throwable ->
        view.hideRefresh()
        throwable.printStackTrace()
    }
}
