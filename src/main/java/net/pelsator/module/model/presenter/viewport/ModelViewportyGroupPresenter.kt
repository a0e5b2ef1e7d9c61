/*
 * Fetches the project's viewport groups and hands them to the view, with progress shown while the
 * request runs. Both success and failure end by rendering a list and then hiding progress.
 */
package net.pelsator.module.model.presenter.viewport

import net.pelsator.module.baseService.presenter.BaseSelectPresenter
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.entity.VoViewPortGroup
import net.pelsator.module.model.data.manager.ViewportManager
import rx.functions.Action1

class ModelViewportyGroupPresenter : BaseSelectPresenter<IViewportContract.IViewPortGroupView>(), IViewportContract.IViewPortGroupPresenter
{

    // The presenter creates its own manager instance here rather than using one from the base
    // class.
    private val viewPortManager = ViewportManager()

    /**
     * 获取分组信息
     */
    fun getViewportGroup() {
        view.showProgress()
        subscribe(viewPortManager.getProjectViewportGroups(), object : Action1<List<VoViewPortGroup>>{
            override fun call(t: List<VoViewPortGroup>) {
                view.renderViewportGroup(t)
                view.hideProgress()
            }

        },object : Action1<Throwable>{
            override fun call(t: Throwable?) {
                t?.printStackTrace()
                // On failure an empty list is rendered, so the view still receives exactly one
                // render call for the request.
                view.renderViewportGroup(mutableListOf())
                view.hideProgress()
            }

        })
    }

}
