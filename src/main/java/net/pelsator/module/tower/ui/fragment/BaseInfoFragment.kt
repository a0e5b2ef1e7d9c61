/*
 * Supplies the base-info variant of the shared tower list: it creates the base-info adapter and
 * asks the presenter to load that data.
 */
package net.pelsator.module.tower.ui.fragment

import net.pelsator.module.tower.model.entity.VoBaseInfoScreenData
import net.pelsator.module.tower.ui.adapter.BaseInfoAdapter

class BaseInfoFragment : BaseTowerFragment() {

    override fun initAdapter() {
        baseInfoAdapter = BaseInfoAdapter(context())
        baseInfoAdapter!!.setOnItemClickListener { _, _ -> }
    }

    override fun initData() {
        super.initData()
        // Filters set by a caller before the view is created are kept. Defaults are created only
        // when none were set.
        if (voBaseInfoScreenData == null) {
            voBaseInfoScreenData = VoBaseInfoScreenData()
        }
        presenter.getBaseInfo(voBaseInfoScreenData)
    }
}
