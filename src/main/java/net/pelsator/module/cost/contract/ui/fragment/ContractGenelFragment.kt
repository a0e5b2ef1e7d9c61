/*
 * Shows the contract summary screen on top of CostGenelFragment. initView builds the title,
 * navigation, field list and two charts, initData asks the presenter for statistics, and
 * renderEstimatesGenel fills the field list and both charts from the VoCostStatistic it receives.
 */
package net.pelsator.module.cost.contract.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

/**
 * @ClassName ContractGenelFragment
 * *
 * @Description 合同概况
 */
class ContractGenelFragment : CostGenelFragment() {
    override fun initData() {
        // One request names four module kinds, so a single VoCostStatistic carries the figures for
        // all of them.
        presenter.getEstimatesGenel(ModuleEnum.CONTRACT, ModuleEnum.TENDER, ModuleEnum.TREATY, ModuleEnum.TARGET)
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // The ?. skips the list when the field adapter is null; both charts below are still drawn
        // from the same data.
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
        setSecondChart(data)
    }

    override fun initView() {
        setTitle(context().getString(R.string.cost_contract_genel_text))
        initNave()
        initBaseFieldAdapter()
        initChartView()
        // GONE hides the add button and also frees its layout space.
        imageMenuAdd?.visibility = View.GONE
        initSecondChart()
        (view!!.findViewById<View>(R.id.cost_rv_second_chart) as RelativeLayout).visibility = View.VISIBLE
        (view!!.findViewById<View>(R.id.cost_rv_chart_title) as TextView).text = getString(R.string.cost_contract_count)
        (view!!.findViewById<View>(R.id.cost_rv_second_chart_title) as TextView).text = getString(R.string.cost_contract_sum)
    }

    companion object {

        fun newInstance(category: String): ContractGenelFragment {
            val args = Bundle()
            // The category goes into the arguments Bundle under KEY_CATEGORY, which Android keeps
            // when it re-creates the fragment.
            args.putString("KEY_CATEGORY", category)
            val fragment = ContractGenelFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
