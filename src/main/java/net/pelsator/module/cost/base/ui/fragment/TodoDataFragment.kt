package net.pelsator.module.cost.base.ui.fragment

import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.presenter.EstimateTodoPresenter

class TodoDataFragment : BaseCostListFragment<EstimateTodoPresenter>(), ICostContract.IAllDataListView {
    override fun createPresenter(): EstimateTodoPresenter {
        // The new presenter is stored in the inherited presenter field before it is returned.
        presenter = EstimateTodoPresenter()
        return presenter
    }

    override val currentType: CostTypeEnum get() {
        return CostTypeEnum.TODO
    }
    companion object {
        fun newInstance(): TodoDataFragment {
            return TodoDataFragment()
        }
    }
}
