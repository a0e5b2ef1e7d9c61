/*
 * Base for cost estimate list fragments; each subclass supplies currentType and a presenter. When
 * the view is created, it registers for EventBus, sets up the list, copies the filter from a
 * parent CostListFragment and requests data. The presenter answers through renderEstimatesAllList,
 * which fills the adapter or shows the empty view. A WorkflowRefreshEvent reloads with the stored
 * filter and module until onDestroyView unregisters.
 */
package net.pelsator.module.cost.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.cost_fragment_estimates_list.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.router.event.WorkflowRefreshEvent
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.CostTypeEnum
import net.pelsator.module.cost.base.model.entity.VoEstimateNew
import net.pelsator.module.cost.base.model.entity.VoEstimateScreenData
import net.pelsator.module.cost.base.presenter.BaseEstimateListPrensenter
import net.pelsator.module.cost.base.ui.activity.CostEditActivity
import net.pelsator.module.cost.base.ui.activity.CostsDetailActivity
import net.pelsator.module.cost.base.ui.adapter.CostsAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCostListFragment<T : BaseEstimateListPrensenter<out ICostContract.IEstimatesListView>> : BaseFragment<T>(), ICostContract.IEstimatesListView {
    private var estimateAdapter: CostsAdapter? = null
    private var mVoEstimateScreenData: VoEstimateScreenData?= null
    private var category: String= ""
    private var module:String= ""
    abstract val currentType: CostTypeEnum
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are forced non-null, so attaching this fragment without a
        // container throws.
        return createView(inflater!!, container!!, R.layout.cost_fragment_estimates_list)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The matching unregister in onDestroyView stops a recreated view from registering the
        // same instance twice, which EventBus rejects.
        EventBus.getDefault().register(this)
        initView()
        // module is set before getData runs, because getData passes it to the presenter.
        this.module= CostService.MODULE
        if (this.parentFragment is CostListFragment) {
           val screenData = (this.parentFragment as CostListFragment).mVoEstimateScreenData

            // The fragment works from its own copy of the parent's filter.
            mVoEstimateScreenData = screenData?.copy()
            // Without a parent filter, nothing loads here; setScreen or a refresh event can still
            // start a load.
            if (mVoEstimateScreenData != null) {
                getData()
            }
        }

    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun getData() {
        // Reloads with the stored filter, the subclass's type and the module.
        presenter.getEstimatesAllList(mVoEstimateScreenData, currentType,module )
    }

    /**
     * MAIN thread mode runs the reload on the UI thread; the filter passed is whatever
     * onViewCreated stored, which may be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWorkflowEvent(event: WorkflowRefreshEvent?) {
        getData()
    }

    private fun initView() {
        estimateAdapter = CostsAdapter(context())
        cost_rv_list.layoutManager = LinearLayoutManager(context())
        cost_rv_list.adapter = (estimateAdapter)
        cost_rv_list.addItemDecoration(YZRecyclerViewDivider.create())
        estimateAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoEstimateNew> {
            override fun onItemClick(ven: VoEstimateNew?, i: Int) {
                if (ven == null) return
                // Drafts open the edit screen, and any other type opens the detail screen; the
                // draft path requires a non-null id.
                if (currentType == CostTypeEnum.DRAFT) {
                    // A draft without an agreement has no contractName.
                    startActivity(CostEditActivity.getCallingIntent(context(), ven.id!!, ven.contractName ?: "", ven.contractTotalValue.toString(), ven.contractAdvanceValue.toString()))
                } else {
                    // category is never reassigned in this class, so its initial value is always
                    // passed.
                    startActivity(CostsDetailActivity.getCallingIntent(context(), category,ven.id, ven.module, ven.contractName,ven.contractTotalValue.toString(), ven.contractAdvanceValue.toString()))
                }
            }
        })
    }

    /**
     * The given filter and module are used for this one request only and are not stored, so later
     * refresh events still use the values from onViewCreated.
     */
    fun setScreen(voTopicScreenData: VoEstimateScreenData, module:String) {
        if (presenter != null) {
            presenter!!.getEstimatesAllList(voTopicScreenData, currentType, module)
        }
    }

    private fun showEmpty() {
        // The empty view and the list are always shown one at a time; showData reverses this.
        cost_ev_topics.visibility = View.VISIBLE
        cost_rv_list.visibility = View.GONE
    }

    private fun showData() {
        cost_ev_topics.visibility = View.GONE
        cost_rv_list.visibility = View.VISIBLE
    }

    override fun renderEstimatesAllList(voEstimateNewList: List<VoEstimateNew>) {
        // Clearing first makes each response replace the list instead of appending to it.
        estimateAdapter!!.clearData()
        if (voEstimateNewList.isEmpty()) {
            if (estimateAdapter?.objectList!!.isEmpty()) { //如果为空则显示空
                showEmpty()
            }
            return
        }
        // The adapter takes the response list itself as its data before the list is made visible.
        estimateAdapter!!.objectList = (voEstimateNewList)
        showData()
    }
}
