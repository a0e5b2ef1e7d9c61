/*
 * Search presenter that holds run and base record lists and filters them by typed text. The
 * no-argument getters replace each held list with a new empty one, and the text getters filter
 * whichever list is currently held.
 */
package net.pelsator.module.tower.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.tower.contract.ITowerContract
import net.pelsator.module.tower.model.entity.VoBaseInfo
import net.pelsator.module.tower.model.entity.VoRunInfo

class TowerSearchPresent : BasePresenter<ITowerContract.ISearchView>(), ITowerContract.ISearchPrensenter {

    private var runInfoList: MutableList<VoRunInfo> = arrayListOf()
    private var baseInfoList: MutableList<VoBaseInfo> = arrayListOf()

    override fun getRunInfo() {
        runInfoList = mutableListOf()
    }

    override fun getBaseInfo() {
        baseInfoList = mutableListOf()
    }

    /**
     * Keeps records whose overload contains the text ignoring case, so "ab" matches "xABy"; every
     * overload must be non-null.
     */
    override fun getRunInfo(text: String?) {
        val run = runInfoList?.filter {
            it.overload!!.contains(text as CharSequence, true)
        }
        if (run != null) {
            view.renderRunInfo(run)
        }
    }

    override fun getBaseInfo(text: String?) {
        val base = baseInfoList?.filter {
            it.shebei!!.contains(text as CharSequence, true)
        }
        if (base != null) {
            view.renderBaseInfo(base)
        }
    }

}
