/*
 * Shows a treaty cost-statistics screen with a field list and two charts. initView sets the title,
 * runs the base-class setup and reveals and titles the second chart. initData asks the presenter
 * for TREATY and CONTRACT statistics, and renderEstimatesGenel fills the list and both charts from
 * a VoCostStatistic.
 */
package net.pelsator.module.cost.treaty.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

class TreatyGenelFragment : CostGenelFragment() {
    companion object {
        fun newInstance(category: String): TreatyGenelFragment {
            val args = Bundle()
            // Fragment arguments survive the fragment being re-created, so the category is kept
            // across such restarts.
            args.putString("KEY_CATEGORY", category)
            val fragment = TreatyGenelFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        setTitle(context().getString(R.string.cost_treaty_genel_text))
        initNave()
        initBaseFieldAdapter()
        initChartView()
        initSecondChart()
        // view!! throws if the fragment's view does not exist yet, so initView must run only after
        // the layout is created.
        view!!.findViewById<RelativeLayout>(R.id.cost_rv_second_chart).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.cost_rv_chart_title).text = getString(R.string.cost_treaty_chart)
        view!!.findViewById<TextView>(R.id.cost_rv_second_chart_title).text = getString(R.string.cost_contract_all_sum)
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // adapter is nullable, so the list update is skipped when no adapter is set, while both
        // charts are still updated.
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
        setSecondChart(data)
    }

    override fun initData() {
        presenter.getEstimatesGenel(ModuleEnum.TREATY, ModuleEnum.CONTRACT)
    }
}
