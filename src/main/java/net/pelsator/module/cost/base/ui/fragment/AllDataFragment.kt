/*
 * Cost list screen for CostTypeEnum.ALL. It only supplies the type and the presenter; loading,
 * clicks and rendering come from BaseCostListFragment.
 */
package net.pelsator.module.cost.base.ui.fragment

import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.presenter.EstimateAllDataPresenter

class AllDataFragment : BaseCostListFragment<EstimateAllDataPresenter>(), ICostContract.IAllDataListView {
    override val currentType: CostTypeEnum
        get() = CostTypeEnum.ALL

    companion object {
        fun newInstance(): AllDataFragment {
            return AllDataFragment()
        }
    }

    /**
     * The new presenter is stored in the presenter field and the same instance is returned.
     */
    override fun createPresenter(): EstimateAllDataPresenter {
        this.presenter = EstimateAllDataPresenter()
        return this.presenter
    }
}
