/*
 * Lists the approval records of a programme in a pull-to-refresh list. initData reads the id and
 * name from the intent extras. initView shows the name, builds the list and its adapter, lets the
 * subclass set the title and type, and then calls the subclass's getData for the id. The presenter
 * answers through renderApprovalRecord, showRefresh and hideRefresh. Swiping down calls getData
 * again for the same id.
 */
package net.pelsator.module.programme.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.programme.R
import net.pelsator.module.programme.contract.IProgrammeContract
import net.pelsator.module.programme.model.entity.VoProgrammeApproval
import net.pelsator.module.programme.presenter.ProgrammeApprovalRecordPresenter
import net.pelsator.module.programme.ui.adapter.ProgrammeApprovalRecordAdapter

abstract class BaseProgrammeApprovalRecordActivity : BaseActivity<ProgrammeApprovalRecordPresenter>(), IProgrammeContract.IProgrammeArrovalRecordView {

    private var id: String? = null
    private var name: String? = null
    protected var approvalRecordAdapter: ProgrammeApprovalRecordAdapter? = null
        private set

    /**
     * Builds the presenter for the record list; the presenter answers through the view callbacks
     * below.
     */
    protected override fun createPresenter(): ProgrammeApprovalRecordPresenter {
        return ProgrammeApprovalRecordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.prog_activity_programmes_approval_record, R.string.prog_programmes_approval_record, true)
        lightStatusBar()
        initData()
        initView()
    }

    private fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            id = bundle.getString("KEY_ID")
            name = bundle.getString("KEY_NAME")
        }
    }

    private fun initView() {
        setProgrammeTtile()
        findViewById<TextView>(R.id.prog_tv_approval_name).text = name
        initRecyclerView()
        setProgrammeType()
        // Nothing loads when the id is missing or empty by YZTextUtils.isNull, so the list stays
        // empty. The adapter already exists here, because initRecyclerView ran first.
        if (!YZTextUtils.isNull(id)) getData(id!!)
    }

    protected abstract fun setProgrammeType()

    protected abstract fun setProgrammeTtile()
    protected abstract fun getData(id: String)

    private fun initRecyclerView() {
        // Without an id there is nothing to fetch, so the spinner is hidden at once instead of
        // spinning forever.
        findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).setOnRefreshListener { if (!YZTextUtils.isNull(id)) getData(id!!) else hideRefresh() }
        approvalRecordAdapter = ProgrammeApprovalRecordAdapter(context())
        findViewById<RecyclerView>(R.id.prog_rv_list).layoutManager = LinearLayoutManager(context(), RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.prog_rv_list).adapter = approvalRecordAdapter
    }

    /**
     * Replaces the whole list with the given records. The call is ignored if the adapter has not
     * been created yet.
     */
    override fun renderApprovalRecord(voProgrammeApprovals: List<VoProgrammeApproval>) {
        if (approvalRecordAdapter != null) {
            approvalRecordAdapter!!.setObjectList(voProgrammeApprovals)
        }
    }

    override fun showRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = true
    }

    override fun hideRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.prog_sp_refresh).isRefreshing = false
    }
}
