/*
 * Shared base for the passage list screens. One RecyclerView in vehicle_passage_fragment_base
 * shows either status rows or monitor rows, and swaps with an empty view. onViewCreated runs
 * initAdapter, then sets the layout manager, then runs initData, so a subclass has its adapter
 * ready before it asks PassagePresenter for data. The presenter answers through
 * renderPassageStatus or renderPassageMonitor, and each of these attaches its own adapter to the
 * shared list and then shows either the rows or the empty view.
 */
package net.pelsator.module.passage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.module.passage.contract.IPassageContract
import net.pelsator.module.passage.model.entity.VoPassageMonitor
import net.pelsator.module.passage.model.entity.VoPassageStatus
import net.pelsator.module.passage.presenter.PassagePresenter
import net.pelsator.module.passage.ui.adapter.MonitorAdapter
import net.pelsator.module.passage.ui.adapter.StatusAdapter
import net.pelsator.module.vehicle.R

abstract class BasePassageFragment : BaseFragment<PassagePresenter>(), IPassageContract.IPassageView {

    /**
     * Stays null until a subclass sets it in initAdapter. While it is null, the ?. call below
     * skips updating the rows.
     */
    protected var statusAdapter: StatusAdapter? = null
    protected var monitorAdapter: MonitorAdapter? = null

    override fun createPresenter(): PassagePresenter = PassagePresenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are asserted non-null, so a null container throws here.
        return createView(inflater!!, container!!, R.layout.vehicle_passage_fragment_base)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initAdapter and initView run here rather than in onCreateView because both read view,
        // which is only available after onCreateView returns.
        initAdapter()
        initView()
        initData()
    }

    /**
     * Empty hook that subclasses override to request their data.
     */
    open fun initData() {

    }

    abstract fun initAdapter()

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_passage_list)!!.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
    }

    override fun renderPassageStatus(list: List<VoPassageStatus>) {
        // The adapter is swapped in before the empty check, so the list changes adapter even when
        // the new data is empty.
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_passage_list)!!.adapter = statusAdapter
        if (list.isNotEmpty()) {
            showData()
            // An empty list never reaches the adapter, so rows from an earlier call stay in it but
            // are hidden behind the empty view.
            statusAdapter?.objectList = list
        } else {
            showEmpty()
        }
    }

    override fun renderPassageMonitor(list: List<VoPassageMonitor>) {
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_passage_list)!!.adapter = monitorAdapter
        if (list.isNotEmpty()) {
            showData()
            monitorAdapter?.objectList = list
        } else {
            showEmpty()
        }
    }

    /**
     * showEmpty and showData together keep exactly one of the empty view and the list visible.
     */
    private fun showEmpty() {
        view!!.findViewById<YZEmptyView>(R.id.vehicle_ev_passages).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_passage_list).visibility = View.GONE
    }

    private fun showData() {
        view!!.findViewById<YZEmptyView>(R.id.vehicle_ev_passages).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.vehicle_rv_passage_list).visibility = View.VISIBLE
    }

}
