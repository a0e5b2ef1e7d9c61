/*
 * Fetches hotworks for a list of model ids and renders them, narrowed to a single hotwork when an
 * id has been stored with setHotwork. setHotwork only records the id, so it must run before
 * getHotworks for the filter to apply.
 */
package net.pelsator.module.hotwork.presenter

import android.text.TextUtils

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.model.manager.HotworkManager

import rx.functions.Action1

class HotworkPushpinPresenter : BasePresenter<IHotworkContract.IHotworksPushpinView>(), IHotworkContract.IHotworksPushpinPresenter {

    private val manager = HotworkManager()
    /**
     * Null or empty means no filtering, because TextUtils.isEmpty treats both the same.
     */
    private var hotworkId: String? = null

    override fun getHotworks(modelIds: List<String>) {
        view.showProgress()
        subscribe(manager.getHotworks(modelIds), Action1 { it ->
            view.hideProgress()
            // When a hotwork is selected, only that one is rendered
            if (!TextUtils.isEmpty(hotworkId)) {
                // With fetched ids a, b and c and hotworkId b, only b is rendered, and with no
                // match an empty list is rendered.
                view.renderHotworksList(it.filter { it._id == hotworkId })
            } else {
                view.renderHotworksList(it)
            }
        }, Action1 { e ->
            view.hideProgress()
            e.printStackTrace()
        })
    }

    override fun setHotwork(hotworkId: String?) {
        this.hotworkId = hotworkId
    }

}
