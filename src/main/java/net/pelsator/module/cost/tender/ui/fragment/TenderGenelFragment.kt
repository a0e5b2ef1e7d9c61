/*
 * Shows the tender summary page. It reuses CostGenelFragment's navigation, field list and chart,
 * and asks the presenter for statistics covering the contract, tender and treaty modules. The
 * returned VoCostStatistic feeds both the list adapter and the chart.
 */
package net.pelsator.module.cost.tender.ui.fragment

import android.os.Bundle
import android.widget.TextView

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

class TenderGenelFragment : CostGenelFragment() {

    override fun initView() {
        setTitle(context().getString(R.string.cost_tender_genel_text))
        initNave()
        initBaseFieldAdapter()
        initChartView()
        // This runs after the base setup calls, and view!! requires the fragment's view to exist
        // already when initView is called.
        val cost_rv_chart_title = view!!.findViewById(R.id.cost_rv_chart_title) as TextView
        cost_rv_chart_title.text = getString(R.string.cost_tender_sum)
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // If the adapter is still null the list update is skipped, but the chart is drawn anyway.
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
    }

    override fun initData() {
        presenter.getEstimatesGenel(ModuleEnum.CONTRACT, ModuleEnum.TENDER, ModuleEnum.TREATY)
    }

    companion object {
        fun newInstance(category: String): TenderGenelFragment {
            val arg = Bundle()
            arg.putString("KEY_CATEGORY", category)
            val fragment = TenderGenelFragment()
            fragment.arguments = arg
            return fragment
        }
    }
}
