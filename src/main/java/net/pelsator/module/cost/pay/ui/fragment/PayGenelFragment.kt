/*
 * Shows the payment summary screen on top of the shared cost summary fragment. initView sets the
 * title, adds the nav add icon, sets up the field list and two chart titles, then builds both
 * charts. initData asks the presenter for estimate statistics over the four payment stages plus
 * the contract, and for payment statistics. renderEstimatesGenel takes a VoCostStatistic, passes
 * its commonShowInfo to the list adapter and the whole object to setChart.
 */
package net.pelsator.module.cost.pay.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment
import net.pelsator.module.cost.pay.ui.activity.SelectPayActivity

class PayGenelFragment : CostGenelFragment() {

    override fun initView() {
        setTitle(context().getString(R.string.cost_pay_genel_text))
        initNave()
        initBaseFieldAdapter()
        // view!! throws if the fragment has no view yet, so initView must run after the layout is
        // created.
        view!!.findViewById<TextView>(R.id.cost_rv_bar_chart_title).text = getString(R.string.cost_cumulative_contract_payment_ratio)
        view!!.findViewById<TextView>(R.id.cost_rv_bar_line_title).text = getString(R.string.cost_monthly_payment_line)
        initChartView()
        initLineChart()
    }

    override fun initNave() {
        addImageMenu(net.pelsator.module.sheet.R.drawable.base_nav_add, object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(SelectPayActivity.getCallingIntent(context()))
            }
        })
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // adapter is nullable. If initBaseFieldAdapter has not set it, the list update is skipped
        // but the chart is still drawn.
        adapter?.setObjectList(data.commonShowInfo)
        setChart(data)
    }

    override fun initData() {
        // The five module kinds are passed together as one request, so the summary combines
        // advance, progress, completion and retention payments with the contract figures.
        presenter.getEstimatesGenel(ModuleEnum.PAYMENT_ADVANCE, ModuleEnum.PAYMENT_PROGRESS,
                ModuleEnum.PAYMENT_COMPLETION, ModuleEnum.PAYMENT_RETENTION, ModuleEnum.CONTRACT)
        presenter.getPaymentStatistic()
    }

    companion object {
        fun newInstance(category: String): PayGenelFragment {
            val bundle = Bundle()
            // The category is stored as a fragment argument under "KEY_CATEGORY". A null category
            // is stored as null.
            bundle.putString("KEY_CATEGORY", category)
            val fragment = PayGenelFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
