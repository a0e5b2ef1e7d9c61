/*
 * Base presenter for the inspection list screen. setInspectCategory stores a category, then
 * getInspects hands it to the subclass's getInspectsByType and renders the result on the view.
 * deleteDraft shows the refresh indicator and removes a draft through InspectsManager. Both flows
 * hide the indicator on success and on error, and errors are only printed.
 */
package net.pelsator.module.inspect.presenter.base

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.model.entity.InspectResultEnum
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.manager.InspectsManager
import rx.Observable

/**
 * 质量检查界面的基础表现层，主要功能负责管理质量检查界面的表现层共有的方法
 */

abstract class BaseInspectsPresenter
<T> : BasePresenter<IInspectContract.IInspectsView>(), IInspectContract.IInspectsPresenter {

    protected val inspectsManager = InspectsManager()
    protected abstract fun getType(): String

    // Empty until setInspectCategory is called, so calling getInspects first passes an empty
    // string to getInspectsByType.
    private var category: String = ""

    override fun setInspectCategory(category: String) {
        this.category = category
    }

    override fun getInspects() {
        subscribe(getInspectsByType(category), { onNext(it) }, { onError(it) })
    }

    private val onNext: (List<VoInspect>) -> Unit = {
        view.hideRefresh()
        view.renderCheckList(it)
    }
    private val onError: (Throwable) -> Unit = {
        view.hideRefresh()
        it.printStackTrace()
    }

    protected abstract fun getInspectsByType(type: String): Observable<List<VoInspect>>


    /**
     * 删除列表中处于草稿状态的质量检查项
     */
    fun deleteDraft(id: String) {
        view.showRefresh()
        val deleteDraftObs = inspectsManager.deleteDraft(id)
        subscribe(deleteDraftObs, { deleteNext(it) }, { deleteError(it) })
    }


    // The returned result value is not examined, and the list is not reloaded here.
    private val deleteNext: (InspectResultEnum) -> Unit = {
        view.hideRefresh()
    }
    private val deleteError: (Throwable) -> Unit = {
        view.hideRefresh()
        it.printStackTrace()
    }
}
