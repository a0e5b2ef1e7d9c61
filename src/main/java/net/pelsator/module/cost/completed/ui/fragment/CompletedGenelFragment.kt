/*
 * Shows the completion summary tab. newInstance stores the category in the arguments, and initView
 * builds the inherited field list and both charts. initData asks the presenter for statistics, and
 * the reply arrives in renderEstimatesGenel, which fills the list and both charts.
 */
package net.pelsator.module.cost.completed.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

class CompletedGenelFragment : CostGenelFragment(){
    companion object {
        fun newInstance(category:String): CompletedGenelFragment {
            val args=Bundle()
            args.putString("KEY_CATEGORY",category)
            val fragment= CompletedGenelFragment()
            fragment.arguments=args
            return fragment
        }
    }
    override fun initView() {
        setTitle(context().getString(R.string.cost_complete_genel_text))
        initNave()
        initBaseFieldAdapter()
        initChartView()
        initBarChart()
        // Hides the add button, so this summary offers no create action.
        imageMenuAdd?.visibility= View.GONE

        // view!! throws if initView runs before the fragment's view exists.
        view!!.findViewById<TextView>(R.id.cost_rv_bar_chart_title).text=getString(R.string.cost_complete_sum)
        view!!.findViewById<TextView>(R.id.cost_rv_chart_title).text=getString(R.string.cost_complete_count)
    }



    override fun renderEstimatesGenel(data: VoCostStatistic) {
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
        setBarData(data)
    }

    override fun initData() {
        presenter.getEstimatesGenel(ModuleEnum.COMPLETION,ModuleEnum.CONTRACT)
    }
}
