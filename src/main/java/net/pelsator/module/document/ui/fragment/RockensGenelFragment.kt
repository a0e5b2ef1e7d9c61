/*
 * Shows the summary for ModuleEnum.RECKON: initView sets the title and prepares the field adapter
 * and chart, initData asks the presenter for the statistics, and renderEstimatesGenel puts
 * commonShowInfo into the list and the same data into the chart.
 */
package net.pelsator.module.document.ui.fragment

import android.os.Bundle

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

class RockensGenelFragment : CostGenelFragment() {
    override fun initView() {
        setTitle(context().getString(R.string.cost_estimate_genel_text))
        initNave()
        initBaseFieldAdapter()
        initChartView()
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // If adapter is null the list is skipped but the chart is still set.
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
    }

    override fun initData() {
        presenter.getEstimatesGenel(ModuleEnum.RECKON)
    }

    companion object {
        fun newInstance(category: String): RockensGenelFragment {

            val args = Bundle()
            args.putString("KEY_CATEGORY", category)
            val fragment = RockensGenelFragment()
            fragment.arguments = args
            return fragment

        }
    }
}
