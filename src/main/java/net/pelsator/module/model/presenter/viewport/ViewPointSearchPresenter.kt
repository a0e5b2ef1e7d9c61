/*
 * Loads the current model's viewports once into a cache, then filters that cache locally by name.
 * Searches therefore make no further requests. getModelViewPorts() must succeed before any search
 * renders anything.
 */
package net.pelsator.module.model.presenter.viewport

import net.pelsator.module.baseService.entity.model.VoViewPort
import net.pelsator.module.model.contract.IViewportContract
import rx.functions.Action1

class ViewPointSearchPresenter : BaseModelViewPortOperationPresenter<IViewportContract.IViewPointSearchView>(), IViewportContract.IViewPointSearchPresenter
{
    // The cached list stays null until the first load succeeds, and remains null if that load
    // fails.
    var mList: List<VoViewPort>? = null

    /**
     * 默认获取当前视点列表
     */
    fun getModelViewPorts()
    {
        // No progress is shown for this load, and on success the result is only stored, not
        // rendered.
        subscribe(manager.getCurrentModelViewPort(null), object : Action1<List<VoViewPort>>
        {
            override fun call(t: List<VoViewPort>)
            {
                mList = t.toMutableList()
            }

        }, object : Action1<Throwable>
        {
            override fun call(t: Throwable?)
            {
                t?.printStackTrace()
            }

        })
    }

    /**
     * 获取搜索结果
     */
    fun getModelViewPorts(name: String)
    {
        // The match is a case-insensitive substring check, so "room" matches "Living Room". Every
        // cached viewport must have a non-null name, or the !! throws.
        val list = mList?.filter {
            name.let { input ->
                it.name!!.contains(input, true)
            }
        }
        // A null cache returns without rendering; no match renders the empty list, which shows the empty view.
        if (list == null)
        {
            return
        }
        view.renderViewports(list)
    }
}
