/*
 * Supplies the run-info variant of the shared tower list: it creates the run-info adapter and asks
 * the presenter to load that data.
 */
package net.pelsator.module.tower.ui.fragment

import net.pelsator.module.tower.model.entity.VoRunInfoScreenData
import net.pelsator.module.tower.ui.adapter.RunInfoAdapter

class RunInfoFragment : BaseTowerFragment() {

    override fun initAdapter() {
        runInfoAdapter = RunInfoAdapter(context())
        runInfoAdapter!!.setOnItemClickListener { _, _ -> }
    }

    override fun initData() {
        super.initData()
        // Filters set before the view is created are kept. Only a missing set is replaced with
        // defaults.
        if (voRunInfoScreenData == null) {
            voRunInfoScreenData = VoRunInfoScreenData()
        }
        presenter.getRunInfo(voRunInfoScreenData)
    }
}
