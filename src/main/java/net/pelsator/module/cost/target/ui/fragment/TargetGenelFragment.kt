/*
 * General tab for the target module. initView runs the shared CostGenelFragment setup for title,
 * fields and chart. initData asks the presenter for TARGET statistics, and renderEstimatesGenel
 * pushes the VoCostStatistic it receives into both the field adapter and the chart.
 */
package net.pelsator.module.cost.target.ui.fragment

import android.os.Bundle
import android.widget.TextView

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

class TargetGenelFragment : CostGenelFragment() {
    override fun initView() {
        setTitle(context().getString(R.string.cost_target_genel_text))
        initNave()
        initBaseFieldAdapter()
        initChartView()
        // view!! throws if this runs before the fragment's view exists. The chart title is set
        // only after the base setup calls above.
        val txtTitle = view!!.findViewById<TextView>(R.id.cost_rv_chart_title) as TextView
        txtTitle.text = getString(R.string.cost_target_statistic)

    }

    override fun initData() {
        presenter.getEstimatesGenel(ModuleEnum.TARGET)
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // If adapter is still null, the list update is skipped but setChart still runs.
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
    }


    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param category
         * @return A new instance of fragment TargetGenelFragment.
         */
        fun newInstance(category: String): TargetGenelFragment {
            val fragment = TargetGenelFragment()
            val args = Bundle()
            // The category travels in arguments, which the framework keeps when it recreates the
            // fragment.
            args.putString("KEY_CATEGORY", category)
            fragment.arguments = args
            return fragment
        }
    }

}
