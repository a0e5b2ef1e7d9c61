/*
 * Shows a meeting's records in a vertical list with pull-to-refresh. onCreate builds the layout,
 * then wires the adapter and the refresh listener in initView, then reads the meeting id and three
 * string lists from the launching intent in initData. A refresh gesture asks the presenter for the
 * records of that id. renderRecord hands the records to the adapter, and showRefresh and
 * hideRefresh switch the refresh spinner on and off.
 */
package net.pelsator.module.meeting.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.meeting_activity_process.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.contract.IMeetingContract
import net.pelsator.module.meeting.model.entity.VoMeetingRecord
import net.pelsator.module.meeting.presenter.MeetingRecordPresenter
import net.pelsator.module.meeting.ui.adapter.MeetingRecordAdapter

class MeetingRecordActivity : BaseActivity<IMeetingContract.IMeetingRecordPresenter>(), IMeetingContract.IMeetingRecordView {

    /**
     * Filled from the "id" extra in initData and stays null if that extra is missing, in which
     * case a refresh gesture makes no presenter call.
     */
    private var meetingId: String? = null
    private var confereeOther: java.util.ArrayList<String>? = null
    private var conferee: java.util.ArrayList<String>? = null
    private var assignTos: java.util.ArrayList<String>? = null

    private var adapter: MeetingRecordAdapter? = null
    override fun createPresenter(): IMeetingContract.IMeetingRecordPresenter {
        return MeetingRecordPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.meeting_activity_process,R.string.meeting_doc_read_record,true,true)
        // initView may run before initData because the refresh listener reads meetingId only when
        // a refresh fires, not when it is wired.
        initView()
        initData()
    }

    private fun initView(){
        adapter = MeetingRecordAdapter(context())
        meeting_rv_process.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        meeting_rv_process.adapter = adapter
        meeting_srl_process.setOnRefreshListener {
            if(!YZTextUtils.isNull(meetingId)){
                // The non-null assertion is backed by the isNull check just above, on the same
                // thread.
                presenter.getRecordById(meetingId!!)
            }
        }

    }

    private fun initData(){
        if(intent != null ){
            meetingId = intent.getStringExtra("id")
            confereeOther = intent.getStringArrayListExtra("KEY_CONFEREEOTHER")
            conferee = intent.getStringArrayListExtra("KEY_CONFEREE")
            assignTos = intent.getStringArrayListExtra("KEY_ASSIGNTO")
        }
    }

    override fun renderRecord(vos: List<VoMeetingRecord>) {
        // An empty list is ignored, so rows from an earlier load stay on screen rather than being
        // cleared.
        if(!vos.isEmpty() && adapter != null)
            adapter?.setObjectList(vos)
    }

    override fun showRefresh() {
        // The null check guards the synthetic view lookup in case the layout view is not there.
        if(meeting_srl_process != null) meeting_srl_process.isRefreshing = true
    }

    override fun hideRefresh() {
        if(meeting_srl_process != null) meeting_srl_process.isRefreshing = false
    }

    companion object

}
