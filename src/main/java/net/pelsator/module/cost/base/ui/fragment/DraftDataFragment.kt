/*
 * The draft page of the cost list. The list behaviour comes from BaseCostListFragment, and this
 * page reports type DRAFT and uses an EstimateDraftPresenter.
 */
package net.pelsator.module.cost.base.ui.fragment

import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.presenter.EstimateDraftPresenter

class DraftDataFragment : BaseCostListFragment<EstimateDraftPresenter>(), ICostContract.IDraftListView {

    override val currentType: CostTypeEnum get() {
        return CostTypeEnum.DRAFT
    }

    override fun createPresenter(): EstimateDraftPresenter {
        // The new presenter is stored in the inherited presenter field before it is returned.
        presenter = EstimateDraftPresenter()
        return presenter
    }

    companion object {
        fun newInstance(): DraftDataFragment {
            return DraftDataFragment()
        }
    }

}
