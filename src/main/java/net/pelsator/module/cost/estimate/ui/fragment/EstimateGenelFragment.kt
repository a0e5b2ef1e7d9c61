/*
 * Estimate version of the Genel fragment: it sets the title and chart caption, asks the inherited
 * presenter for estimate-module statistics, and renders the result into a list adapter and a
 * chart.
 */
package net.pelsator.module.cost.estimate.ui.fragment

import android.os.Bundle
import android.widget.TextView

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

class EstimateGenelFragment:CostGenelFragment() {
    override fun initView() {
        setTitle(context().getString(R.string.cost_estimate_genel_text))
        initNave()
        initBaseFieldAdapter()
        initChartView()
        // view is the fragment's root; if the layout lacks cost_rv_chart_title, setting text
        // throws.
        view.findViewById<TextView>(R.id.cost_rv_chart_title).text = getString(R.string.cost_estimate_statistic)
    }
    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // adapter may be null, in which case only the chart is updated.
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
    }


    override fun initData() {
        // Requests statistics for ModuleEnum.ESTIMATE through the inherited presenter.
        presenter.getEstimatesGenel(ModuleEnum.ESTIMATE)
    }

    companion object {
        /**
         * The category travels in the arguments bundle under KEY_CATEGORY, so it is kept when the
         * fragment is recreated.
         */
        fun newInstance(category:String):EstimateGenelFragment{
            val bundle = Bundle()
            bundle.putString("KEY_CATEGORY",category)
            val fragment = EstimateGenelFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
