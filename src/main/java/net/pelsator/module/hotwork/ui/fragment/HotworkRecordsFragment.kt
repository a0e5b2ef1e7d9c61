/*
 * Shows the record list of one hotwork, identified by the id stored in its arguments, with
 * pull-to-refresh. The base-class hook initIntent reads the id, initView wires the list and the
 * refresh gesture, and initData asks the presenter for records. The presenter answers through
 * renderRecords and drives the refresh spinner through showProgress and hideProgress.
 */
package net.pelsator.module.hotwork.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.hotwork.NetRecord
import net.pelsator.module.hotwork.R
import net.pelsator.module.hotwork.contract.IHotworkContract
import net.pelsator.module.hotwork.presenter.HotworkRecordPresenter
import net.pelsator.module.hotwork.ui.adapter.HotworkRecordsAdapter

class HotworkRecordsFragment : BaseFragment<IHotworkContract.IHotworkRecordPresenter>(), IHotworkContract.IHotworkRecordView {
    private var adapter: HotworkRecordsAdapter? = null

    override fun createPresenter(): IHotworkContract.IHotworkRecordPresenter {
        return HotworkRecordPresenter()
    }

    /**
     * Stays null until initIntent runs. A null or empty id suppresses every request.
     */
    private var hotworkId: String? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! on both parameters requires the framework to pass a non-null inflater and
        // container.
        return createView(inflater!!, container!!, R.layout.hotwork_fragment_record)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initView()
        this.initData()
    }

    private fun initView() {
        adapter = HotworkRecordsAdapter(context())
        requireView()!!.findViewById<RecyclerView>(R.id.hotwork_rv_approval_log).adapter = adapter
        requireView()!!.findViewById<RecyclerView>(R.id.hotwork_rv_approval_log).layoutManager = LinearLayoutManager(context())
        requireView()!!.findViewById<RecyclerView>(R.id.hotwork_rv_approval_log).addItemDecoration(YZRecyclerViewDivider.create())
        // Pull-to-refresh goes through the same initData guard. With an empty id, the gesture
        // sends no request.
        requireView()!!.findViewById<SwipeRefreshLayout>(R.id.hotwork_sr_approval_log).setOnRefreshListener { this@HotworkRecordsFragment.initData() }
    }

    public override fun showProgress() {
        // The spinner state lives on the same SwipeRefreshLayout that the pull gesture uses, so a
        // gesture-started spinner is stopped by hideProgress.
        requireView()!!.findViewById<SwipeRefreshLayout>(R.id.hotwork_sr_approval_log).isRefreshing = true
    }

    override fun hideProgress() {
        requireView()!!.findViewById<SwipeRefreshLayout>(R.id.hotwork_sr_approval_log).isRefreshing = false
    }

    private fun initData() {
        // TextUtils.isEmpty is true for both null and "", so neither value reaches the presenter.
        if (!TextUtils.isEmpty(hotworkId)) {
            presenter.getRecords(hotworkId!!)
        }
    }

    override fun initIntent() {
        if (arguments != null) {
            hotworkId = arguments!!.getString("HOTWORK_ID")
        }
    }

    /**
     * On an empty list only the visibilities change and the adapter keeps its old rows. Example:
     * after 3 records, a refresh that returns 0 hides the list, but the adapter still holds those
     * 3.
     */
    override fun renderRecords(list: List<NetRecord>) {
        if (list.isEmpty()) {
            requireView()!!.findViewById<RecyclerView>(R.id.hotwork_rv_approval_log).visibility = View.GONE
            requireView()!!.findViewById<YZEmptyView>(R.id.hotwork_ev_list).visibility = View.VISIBLE
        } else {
            requireView()!!.findViewById<RecyclerView>(R.id.hotwork_rv_approval_log).visibility = View.VISIBLE
            requireView()!!.findViewById<YZEmptyView>(R.id.hotwork_ev_list).visibility = View.GONE
            adapter!!.setObjectList(list)
        }
    }

    companion object {

        /**
         * The key must match the one initIntent reads, or hotworkId stays null and nothing loads.
         */
        fun newInstance(hotworkId: String): HotworkRecordsFragment {
            val fragment = HotworkRecordsFragment()
            val bundle = Bundle()
            bundle.putString("HOTWORK_ID", hotworkId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
