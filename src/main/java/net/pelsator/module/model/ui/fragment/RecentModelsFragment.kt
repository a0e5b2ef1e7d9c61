/*
 * Shows the recent models as a refreshable list of model groups and reloads them from the
 * presenter in three cases: when the view is created, on pull-to-refresh and whenever a
 * RecentModelsChangeEvent is posted. The presenter answers through renderRecentModels, which
 * switches between the empty view and the list before giving the groups to the adapter. It also
 * calls showProgress and hideProgress to drive the refresh spinner. The adapter is built in
 * onCreate, ahead of the view callbacks that use it, and EventBus registration spans onViewCreated
 * to onDestroyView.
 */
package net.pelsator.module.model.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzdialog.YZDialogBuilder
import net.pelsator.module.baseService.entity.model.VoModel
import net.pelsator.module.baseService.entity.model.VoModelSet
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.event.RecentModelsChangeEvent
import net.pelsator.module.model.presenter.RecentModelsPresenter
import net.pelsator.module.model.ui.adapter.RecentModelsAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecentModelsFragment : BaseModelsFragment<RecentModelsPresenter>(), IModelContract.IRecentModelsView {

    /**
     * Set in onCreate, which runs before onViewCreated and the presenter callbacks, so their
     * non-null assertions rely on that order.
     */
    private var modelsAdapter: RecentModelsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modelsAdapter = RecentModelsAdapter(context())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The non-null assertion on container throws if the fragment is added without a parent
        // view group.
        return createView(inflater, container!!, R.layout.model_fragment_recent, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.base_recent)
        initNav()
        // Paired with the unregister in onDestroyView, so events arrive only while a view exists
        // for the requireView calls they lead to.
        EventBus.getDefault().register(this)
        modelsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<List<VoModel>> {
            override fun onItemClick(models: List<VoModel>, position: Int) {
                // Each row is a group of models, and first() throws on an empty group. Only the
                // first element is inspected: a group whose first item is a set S opens S.models,
                // and any other group is opened whole.
                val model = models.first()
                // A model set opens all of its member models
                if (model is VoModelSet) {
                    presenter.openModels(model.models!!)
                } else {
                    presenter.openModels(models)
                }
            }
        })
        // Pull-to-refresh uses the same presenter call as the first load, and the spinner is
        // turned off through hideProgress.
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_recent_models).setOnRefreshListener(presenter::getRecentModels)
        requireView().findViewById<RecyclerView>(R.id.model_rv_recent_models).setLayoutManager(LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false))
        requireView().findViewById<RecyclerView>(R.id.model_rv_recent_models).setAdapter(modelsAdapter)
        // The first load runs after the adapter is attached, so renderRecentModels always has a
        // list to fill.
        presenter.getRecentModels()
    }

    private fun initNav() {
        val addTextMenu = addTextMenu(R.string.base_clear_all,  View.OnClickListener {
            // Nothing is cleared unless the positive button of the confirmation dialog is pressed.
            showAlert(R.string.ui_attention, R.string.model_text_menu_models_clear_hint, YZDialogBuilder.OnPositiveClickListener {
                clearRecent()
            })
        })
        addTextMenu.setTextColor(context().resources.getColor(R.color.common_text_color_black_1))
    }

    override fun createPresenter(): RecentModelsPresenter? {
        return RecentModelsPresenter(activity!!)
    }

    override fun notifyModels() {
        modelsAdapter!!.notifyDataSetChanged()
    }

    override fun showProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_recent_models).isRefreshing = true
    }

    override fun hideProgress() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.model_sw_recent_models).isRefreshing = false
    }

    /**
     * The MAIN thread mode keeps the reload and the view changes it triggers on the UI thread,
     * even when the event is posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecentChange(event: RecentModelsChangeEvent) {
        presenter.getRecentModels()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected fun showEmpty() {
        requireView().findViewById<YZEmptyView>(R.id.model_ev_recent_models).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.model_rv_recent_models).visibility = View.GONE
    }

    protected fun showData() {
        requireView().findViewById<YZEmptyView>(R.id.model_ev_recent_models).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.model_rv_recent_models).visibility = View.VISIBLE
    }

    fun clearRecent() {
        presenter.clearRecentModels()
    }

    /**
     * The adapter receives the list even when it is empty, so clearing removes the old rows while
     * the empty view is shown. For example, zero groups show the empty view and hide the list.
     */
    override fun renderRecentModels(recentModels: List<List<VoModel>>) {
        if (recentModels.size == 0) {
            showEmpty()
        } else {
            showData()
        }
        modelsAdapter!!.setObjectList(recentModels)
    }

    companion object {
        /**
         * The arguments bundle is left empty.
         */
        fun newInstance(): RecentModelsFragment {
            val args = Bundle()
            val fragment = RecentModelsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
