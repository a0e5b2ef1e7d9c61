/*
 * Shows the process records of one sheet in a RecyclerView with pull-to-refresh. newInstance puts
 * the sheet id and category into the arguments, and initIntent reads them back. onViewCreated sets
 * up the views before the first load. Loads go through the presenter, which drives showProgress
 * and hideProgress and hands its results to renderSheetRecord. There an empty list swaps the
 * RecyclerView for the empty view.
 */
package net.pelsator.module.sheet.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.sheet_fragment_approval_log.*
import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.entity.sheet.entity.VoSheetProcessRecord
import net.pelsator.module.sheet.contract.ISheetContract
import net.pelsator.module.sheet.presenter.UnprocessRecordPresenter
import net.pelsator.module.sheet.ui.adapter.UnProcessSheetApprovalLogAdapter
import org.greenrobot.eventbus.EventBus

class UnProcessSheetApprovalLogFragment : BaseFragment<UnprocessRecordPresenter>(), ISheetContract.IUnprocessSheetRecordView {
    private var adapter: UnProcessSheetApprovalLogAdapter? = null
    private var sheetId: String? = null
    private var categoryName: String? = null
    override fun createPresenter(): UnprocessRecordPresenter {
        return UnprocessRecordPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both inflater and container are force-unwrapped, so a null container throws here.
        return createView(inflater!!, container!!, net.pelsator.module.sheet.R.layout.sheet_fragment_approval_log)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before getData, so that the adapter exists when renderSheetRecord uses
        // it.
        initView()
        getData()
    }

    override fun initIntent() {
        if (arguments != null) {
            // These keys must match the ones written in newInstance; a missing key leaves the
            // field null.
            sheetId = arguments!!.getString("KEK_SHEET_ID")
            categoryName = arguments!!.getString("KEK_SHEET_CATEGORY")
        }
    }

    private fun initView() {
        adapter = UnProcessSheetApprovalLogAdapter(context())
        sheet_rv_approval_log.adapter = adapter
        sheet_rv_approval_log.layoutManager = LinearLayoutManager(context())
        // categoryName is passed to the adapter as it stands at this point; a later change to the
        // field does not reach the adapter.
        adapter?.setTypeResult(categoryName)
        sheet_rv_approval_log.addItemDecoration(YZRecyclerViewDivider.create())
        sheet_sr_approval_log.setOnRefreshListener {
            getData()
        }
    }

    private fun getData() {
        // sheetId must be non-null here; without a KEK_SHEET_ID argument the !! throws.
        presenter.getSheetRecord(sheetId!!)
    }


    override fun showProgress() {
        sheet_sr_approval_log.isRefreshing = true
    }

    override fun hideProgress() {
        sheet_sr_approval_log.isRefreshing = false
    }


    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun loadData() {
        getData()
    }

    override fun renderSheetRecord(list: List<VoSheetProcessRecord>) {
        // An empty list hides the RecyclerView and shows sheet_ev_list, and the adapter keeps its
        // previous items.
        if (list.isEmpty()) {
            sheet_rv_approval_log.visibility = View.GONE
            sheet_ev_list.visibility = View.VISIBLE
        } else {
            sheet_rv_approval_log.visibility = View.VISIBLE
            sheet_ev_list.visibility = View.GONE
            adapter!!.setObjectList(list)
        }
    }

    companion object {

        /**
         * Both values are stored as strings under the keys that initIntent reads back.
         */
        fun newInstance(sheetId: String, category: String): UnProcessSheetApprovalLogFragment {
            val fragment = UnProcessSheetApprovalLogFragment()
            val bundle = Bundle()
            bundle.putString("KEK_SHEET_ID", sheetId)
            bundle.putString("KEK_SHEET_CATEGORY", category)
            fragment.arguments = bundle
            return fragment
        }
    }
}
