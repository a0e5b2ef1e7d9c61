/*
 * Loads the hotwork list for a type, combined with screen criteria stored beforehand, and shows a
 * refresh indicator instead of a progress dialog.
 */
package net.pelsator.module.hotwork.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.baseService.entity.hotwork.VoHotworkScreen
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.model.manager.HotworkManager

import rx.functions.Action1

class HotworksPresenter : BasePresenter<IHotworkContract.IHotworksView>(), IHotworkContract.IHotworksPresenter {
    private val manager = HotworkManager()
    /**
     * Stays null until setVoHotworkScreen is called.
     */
    private var voHotworkScreen: VoHotworkScreen? = null
    override fun setVoHotworkScreen(voHotworkScreen: VoHotworkScreen) {
        this.voHotworkScreen = voHotworkScreen
    }

    override fun getHotworksByFilter(type: String) {
        view.showRefresh()
        // The !! throws NullPointerException if no screen was set, so setVoHotworkScreen must be
        // called before getHotworksByFilter.
        subscribe(manager.getHotworks(type, voHotworkScreen!!), Action1 { it ->
            view.hideRefresh()
            view.renderHotworksList(it)
        }, Action1 { e ->
            view.hideRefresh()
            e.printStackTrace()
        })
    }


}
