/*
 * Lists the record log of one standing item. initIntent takes the item id from the arguments. Once
 * the view exists, the adapter and refresh listener are set up and the presenter is asked for
 * records, which come back through renderStandingItemRecord. A pull-to-refresh repeats the same
 * request, and the presenter's progress calls drive the refresh spinner.
 */
package net.pelsator.module.standingbook.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.standing_fragment_record.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.standingbook.R
import net.pelsator.module.standingbook.constant.StandingConstant
import net.pelsator.module.standingbook.contract.IStandingContract
import net.pelsator.module.standingbook.model.entity.VoStandingRecord
import net.pelsator.module.standingbook.presenter.StandingItemRecordPrensenter
import net.pelsator.module.standingbook.ui.adapter.StandingApprovalLogAdapter

class StandingRecordFragment : BaseFragment<StandingItemRecordPrensenter>(), IStandingContract.IStandingsRecordView {

    /**
     * Stays as declared when there are no arguments; a bundle without the key sets it to null.
     */
    private var standingItemId: String? = ""
    private var adapter: StandingApprovalLogAdapter? = null
    override fun renderStandingItemRecord(list: List<VoStandingRecord>) {
        // Each call passes the whole record list to the adapter.
        adapter?.setObjectList(list)
    }

    override fun createPresenter(): StandingItemRecordPrensenter? = StandingItemRecordPrensenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?):
            View? = createView(inflater!!, container!!, R.layout.standing_fragment_record)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The adapter must exist before the first request, because results are dropped through
        // adapter?. while it is null.
        getData()
    }

    override fun initIntent() {
        if(arguments != null){
            standingItemId = arguments.getString(StandingConstant.KEY_STANDING_ITEM_ID)
        }
    }

    private fun getData(){
        // The item id must be non-null here.
        presenter.getStandingRecord(standingItemId!!)
    }

    private fun initView(){
        adapter = StandingApprovalLogAdapter(context())
        // The adapter receives the base_data string as its type label.
        adapter?.setType(context().getString(R.string.base_data))
        standing_rv_record.adapter = adapter
        standing_rv_record.layoutManager = LinearLayoutManager(context(),RecyclerView.VERTICAL,false)
        // A refresh reloads the full list for the same item id.
        standing_sr_record_refresh.setOnRefreshListener {
            getData()
        }
    }

    /**
     * This override only calls super.
     */
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
    }

    /**
     * Progress is shown by the refresh spinner, so an initial load and a pull-to-refresh look the
     * same.
     */
    override fun showProgress() {
        standing_sr_record_refresh.isRefreshing = true
    }

    override fun hideProgress() {
        standing_sr_record_refresh.isRefreshing = false
    }

    companion object {

        fun newInstance(bundle: Bundle): StandingRecordFragment {

            val fragment = StandingRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
