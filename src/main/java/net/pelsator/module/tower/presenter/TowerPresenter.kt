/*
 * Presenter for the tower view: each of its two requests creates a new, empty list of base or run
 * records and passes it straight to the view's matching render method.
 */
package net.pelsator.module.tower.presenter

import net.pelsator.lib.base.BasePresenter
import net.pelsator.module.tower.contract.ITowerContract
import net.pelsator.module.tower.model.entity.VoBaseInfo
import net.pelsator.module.tower.model.entity.VoBaseInfoScreenData
import net.pelsator.module.tower.model.entity.VoRunInfo
import net.pelsator.module.tower.model.entity.VoRunInfoScreenData

class TowerPresenter : BasePresenter<ITowerContract.ITowerView>(), ITowerContract.ITowerPrensenter {
    override fun getBaseInfo(data: VoBaseInfoScreenData?) {
        val baseInfoList = mutableListOf<VoBaseInfo>()
        view.renderBaseInfo(baseInfoList)
    }

    override fun getRunInfo(data: VoRunInfoScreenData?) {
        val runInfoList = mutableListOf<VoRunInfo>()
        view.renderRunInfo(runInfoList)
    }

}
