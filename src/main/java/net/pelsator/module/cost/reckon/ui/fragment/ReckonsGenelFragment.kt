/*
 * Shows the reckon summary page: a field list plus a chart of statistics. initData asks the
 * presenter for RECKON module statistics. renderEstimatesGenel puts a VoCostStatistic into both
 * the adapter and the chart.
 */
package net.pelsator.module.cost.reckon.ui.fragment

import android.os.Bundle

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment

class ReckonsGenelFragment : CostGenelFragment(){
    override fun initView() {
        setTitle(context().getString(R.string.cost_reckon_genel_text))
        initNave()
        // The adapter and chart are set up in initView, before renderEstimatesGenel can use them.
        // The safe call on adapter skips the list if it is still null.
        initBaseFieldAdapter()
        initChartView()
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
    }

    override fun initData() {
        presenter.getEstimatesGenel(ModuleEnum.RECKON)
    }
   companion object {


       /**
        * Packs the category the same way ReckonListFragment.newInstance does.
        */
       fun newInstance(category: String): ReckonsGenelFragment {
           val args = Bundle()
           args.putString("KEY_CATEGORY",category)
           val fragment = ReckonsGenelFragment()
           fragment.arguments=args
           return fragment
       }

   }
}
