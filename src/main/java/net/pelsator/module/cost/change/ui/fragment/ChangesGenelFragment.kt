/*
 * Shows the overview page of the adjustment module: a list of grouped statistics with the chart
 * hidden, plus a picker for creating a new adjustment. initData asks the presenter for statistics
 * across the five adjustment modules. The result arrives in renderEstimatesGenel, which feeds the
 * group adapter built in initView. The create action opens a bottom dialog, and its selection
 * writes the matching module type into the shared CostService.MODULE before the template screen is
 * started.
 */
package net.pelsator.module.cost.change.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZSelectItem
import net.pelsator.lib.ui.yzdialog.YZSelectBottomDialogNew
import net.pelsator.module.baseService.utils.DialogSelectCallBacksNew
import net.pelsator.module.baseService.utils.YZBottomDialogUtils
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.ui.activity.CostTemplesActivity
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment
import net.pelsator.module.cost.estimate.ui.EstimatesInfoGroupAdapter

class ChangesGenelFragment : CostGenelFragment() {
    /**
     * Null until initView runs. renderEstimatesGenel uses a safe call, so data delivered before
     * then is dropped.
     */
    private var groupAdapter: EstimatesInfoGroupAdapter? = null

    override fun initView() {
        setTitle(context().getString(R.string.cost_change_genel_text))
        initNave()
        initChartView()
        groupAdapter = EstimatesInfoGroupAdapter(context())
        val rlChart = view.findViewById<RelativeLayout>(R.id.cost_rv_chart)
        // Hiding the chart container leaves only the grouped field list on this page.
        rlChart.visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.cost_rv_base_fields).adapter = groupAdapter
        view.findViewById<RecyclerView>(R.id.cost_rv_base_fields).layoutManager = LinearLayoutManager(context())
    }

    override fun moveToChooseTemple() {
        showBottomDialog()
    }

    private fun showBottomDialog() {
        // Each item carries a type code from "1" to "5", which the callback below maps to an
        // adjustment ModuleEnum. The codes here and the branches in the when must stay in step.
        val selectItems = ArrayList<YZSelectItem>()
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_alteration), "1", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_alteration))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_confirm_alteration), "2", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_confirm_alteration))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_difference), "3", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_difference))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_supplement), "4", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_supplement))
        selectItems.add(BaseSelectItem("", getString(R.string.cost_adjustment_tentative), "5", R.color.common_text_color_black_2, R.drawable.cost_ic_adjustment_estimate))
        YZBottomDialogUtils.showDialogAllScreenwithIcon(activity, selectItems, object : DialogSelectCallBacksNew {
            override fun onDialogItemSelect(selectItem: YZSelectItem, dialog: YZSelectBottomDialogNew) {
                dialog.dismiss()
                // The when has no else branch, so an unmatched code keeps whatever module was set
                // before, for example ADJUSTMENT_ALL from ChangesActivity, and the template screen
                // still opens.
                when (selectItem.type) {
                    "1" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_ALTERATION.type
                    "2" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION.type
                    "3" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_DIFFERENCE.type
                    "4" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_SUPPLEMENT.type
                    "5" -> CostService.MODULE = ModuleEnum.ADJUSTMENT_TENTATIVE.type
                }
                // MODULE is assigned before this start call, so the new value is already in place
                // when the template screen is launched.
                startActivity(CostTemplesActivity.getCallingIntent(context()))
            }
        })
    }

    override fun renderEstimatesGenel(data: VoCostStatistic) {
        groupAdapter?.setObjectList(data.groupShowInfo)
    }

    override fun initData() {
        // Requests the five specific adjustment types offered in the dialog, not ADJUSTMENT_ALL.
        presenter.getEstimatesGenel(ModuleEnum.ADJUSTMENT_ALTERATION, ModuleEnum.ADJUSTMENT_CONFIRM_ALTERATION, ModuleEnum.ADJUSTMENT_SUPPLEMENT, ModuleEnum.ADJUSTMENT_DIFFERENCE, ModuleEnum.ADJUSTMENT_TENTATIVE)
    }

    companion object {
        fun newInstance(category: String): ChangesGenelFragment {
            val bundle = Bundle()
            // Uses the same "KEY_CATEGORY" key that ChangesActivity puts in its intent.
            bundle.putString("KEY_CATEGORY", category)
            val fragment = ChangesGenelFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
