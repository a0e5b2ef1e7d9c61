/*
 * Shows a pull-to-refresh list of inspections with a search field above it, and leaves adapter
 * creation, search navigation and detail navigation to subclasses. initIntent copies a display
 * name and a category from BaseInspectActivity into the companion. onViewCreated then builds the
 * adapter, wires the views and asks the presenter for inspections in that category. The presenter
 * answers through showRefresh, hideRefresh and renderCheckList. Any InspectStateChangeEvent on the
 * EventBus triggers a reload.
 */
package net.pelsator.module.inspect.ui.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.search.YZSearchView
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.inspect.R
import net.pelsator.module.inspect.contract.IInspectContract
import net.pelsator.module.inspect.event.InspectStateChangeEvent
import net.pelsator.module.inspect.model.entity.VoInspect
import net.pelsator.module.inspect.model.entity.VoInspectScreen
import net.pelsator.module.inspect.presenter.base.BaseInspectsPresenter
import net.pelsator.module.inspect.ui.adapter.BaseInspectsAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseInspectFragment<T : BaseInspectsPresenter<out IInspectContract.IInspectsView>> : BaseFragment<T>(), IInspectContract.IInspectsView {


    /**
     * Subclasses must assign this in initAdapter, because initView and renderCheckList dereference
     * it with !! and throw if it is still null.
     */
    protected var inspectsAdapter: BaseInspectsAdapter? = null

    private var rvInspects: RecyclerView? = null
    companion object {

        /**
         * Both values live in the companion, so they are shared by every instance of every
         * subclass, and the most recent initIntent call overwrites them for all of them.
         */
        var name = ""
            private set
        var category = ""
            private set

    }

    protected abstract fun initAdapter()

    protected abstract fun moveToSearch()

    protected abstract fun moveToDetail(id: String?)

    /**
     * Both inflater and group are forced non-null, so a null container throws here instead of
     * inflating a detached view.
     */
    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View {
        return createView(inflater!!, group!!, R.layout.inspect_fragment_inspects)
    }

    override fun onViewCreated(view: View?, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Registration is paired with the unregister in onDestroyView, so events only arrive while
        // a view exists for the presenter callbacks to update.
        EventBus.getDefault().register(this)
        // initAdapter has to run first, since initView attaches click listeners to inspectsAdapter
        // and sets it on the RecyclerView.
        initAdapter()
        initView()
        initData()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun initView() {
        rvInspects = view!!.findViewById(R.id.inspect_rv_fragment_inspects)
        view!!.findViewById<YZSearchView>(R.id.inspect_sv_fragment_inspect)!!.setEditTextFoucs(false)
        view!!.findViewById<YZSearchView>(R.id.inspect_sv_fragment_inspect)!!.setEditTextClickListener(View.OnClickListener { moveToSearch() })
        inspectsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoInspect> {
            override fun onItemClick(`object`: VoInspect, position: Int) {
                moveToDetail(`object`.id)
            }
        })
        // A pull only re-requests the data; the spinner stays visible until the presenter calls
        // hideRefresh.
        view!!.findViewById<SwipeRefreshLayout>(R.id.inspect_srl_fragment_inspects)!!
                .setOnRefreshListener { presenter!!.getInspects() }
        view!!.findViewById<RecyclerView>(R.id.inspect_rv_fragment_inspects)!!
                .addItemDecoration(YZRecyclerViewDivider.create())
        view!!.findViewById<RecyclerView>(R.id.inspect_rv_fragment_inspects)!!.layoutManager =LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.inspect_rv_fragment_inspects)!!.adapter= inspectsAdapter
    }

    private fun initData() {
        // The category is handed over before the request so that getInspects filters by it; it is
        // whatever initIntent last copied from BaseInspectActivity.
        presenter!!.setInspectCategory(category)
        presenter!!.getInspects()
    }

    override fun showRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.inspect_srl_fragment_inspects).isRefreshing = true
    }

    override fun hideRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.inspect_srl_fragment_inspects).isRefreshing = false
    }

    override fun renderCheckList(inspects: List<VoInspect>) {
        inspectsAdapter!!.setInspectList(inspects)
        checkEmpty()
    }

    /**
     * Forwards only the screen type to the adapter; a null type throws at the !!.
     */
    fun setScreen(voInspectScreen: VoInspectScreen) {
        (inspectsAdapter as BaseInspectsAdapter).setScreenType(voInspectScreen.type!!)
    }

    /**
     * The list is shown only when the adapter holds at least one item. With a null or empty list
     * the empty view appears and the RecyclerView becomes INVISIBLE, which keeps its layout space.
     */
    private fun checkEmpty() {
        if (null != inspectsAdapter!!.getObjectList() && !inspectsAdapter!!.getObjectList().isEmpty()) {
            view!!.findViewById<YZEmptyView>(R.id.inspect_ev_fragment_inspects)!!.visibility = View.INVISIBLE
            view!!.findViewById<RecyclerView>(R.id.inspect_rv_fragment_inspects)!!.visibility = View.VISIBLE
        } else {
            view!!.findViewById<YZEmptyView>(R.id.inspect_ev_fragment_inspects)!!.visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.inspect_rv_fragment_inspects)!!.visibility = View.INVISIBLE
        }
    }

    override fun initIntent() {
        super.initIntent()
        // The title is the activity's name followed by a string resource; for example, name "Fire"
        // plus the suffix gives "Fire" + suffix.
        name= BaseInspectActivity.name + getString(R.string.inspect_notification_sheet)
        BaseInspectFragment.category = BaseInspectActivity.category

    }

    /**
     * The reload is delivered on the main thread because the presenter's callbacks touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInspectStateChangeEvent(inspectStateChangeEvent: InspectStateChangeEvent) {
        presenter!!.getInspects()
    }
}
