/*
 * Loads viewport lists for a screen through the inherited manager and hands them to the view,
 * showing progress while each request runs. Both methods use the same callbacks. On success they
 * hide progress and then render. On failure they print the stack trace and hide progress without
 * rendering, so the view gets no new list for that request.
 */
package net.pelsator.module.model.presenter.viewport

import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.model.contract.IViewportContract
import net.pelsator.module.model.data.entity.VoViewportScreen
import rx.functions.Action1

class ModelViewPortListPresenter : BaseModelViewPortOperationPresenter<IViewportContract.IModelViewPortListView>(),IViewportContract.IModelViewPortListPresenter
{

    fun getProjectViewport(screen: VoViewportScreen?)
    {
        view.showProgress()
        // Project-wide viewports come from the manager's getProjectslViewPort call. The screen
        // argument may be null and is passed on unchanged.
        subscribe(manager.getProjectslViewPort(screen),object :Action1<List<VoViewPort>>
        {
            override fun call(t: List<VoViewPort>)
            {
                view.hideProgress()
                view.renderViewports(t)
            }

        },object : Action1<Throwable>{

            override fun call(t: Throwable?) {
                t?.printStackTrace()
                view.hideProgress()
            }

        })
    }

    // This follows the same flow as getProjectViewport, but asks the manager for the current
    // model's viewports instead.
    fun getModelViewPorts(screen: VoViewportScreen?)
    {
        view.showProgress()
        subscribe(manager.getCurrentModelViewPort(screen),object :Action1<List<VoViewPort>>{

            override fun call(t: List<VoViewPort>) {
                view.hideProgress()
                view.renderViewports(t)
            }

        },object : Action1<Throwable>{

            override fun call(t: Throwable?) {
                t?.printStackTrace()
                view.hideProgress()
            }

        })
    }

}
