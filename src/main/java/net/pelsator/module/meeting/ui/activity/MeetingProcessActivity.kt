/*
 * Shows the process steps of one meeting in a vertical list. onCreate builds the adapter and
 * layout before asking the presenter for the steps of the meeting named by the "id" extra. The
 * presenter then drives the swipe refresh indicator and hands the result to renderProcess, which
 * either fills the list or shows an empty placeholder.
 */
package net.pelsator.module.meeting.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.meeting_activity_process.*
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.contract.IMeetingContract
import net.pelsator.module.meeting.model.entity.VoMeetingProcess
import net.pelsator.module.meeting.presenter.MeetingProcessPresenter
import net.pelsator.module.meeting.ui.adapter.MeetingProcessAdapter

class MeetingProcessActivity : BaseActivity<IMeetingContract.IMeetingProcessPresenter>(), IMeetingContract.IMeetingProcessView {

    private var adapter: MeetingProcessAdapter? = null
    private var meetingId: String = ""

    override fun createPresenter(): IMeetingContract.IMeetingProcessPresenter {
        return MeetingProcessPresenter()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.meeting_activity_process, R.string.meeting_title_meeting_process, true, true)
        // initView must run first so that renderProcess finds the adapter; with a null adapter, a
        // non-empty result would be dropped.
        initView()
        initData()
    }

    private fun initView() {
        adapter = MeetingProcessAdapter(context())
        meeting_rv_process.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        meeting_rv_process.adapter = adapter
    }

    private fun initData() {
        if (intent != null) {
            meetingId = intent.getStringExtra("id")
        }
        presenter.getProcessById(meetingId)
    }

    override fun renderProcess(vos: MutableList<VoMeetingProcess>) {
        if (!vos.isEmpty()){

            if (adapter!=null){
                adapter!!.setObjectList(vos)
                meeting_process_empty_img.visibility=View.GONE
                meeting_process_empty_tv.visibility=View.GONE
            }
        }else{
            meeting_process_empty_img.visibility=View.VISIBLE
            meeting_process_empty_tv.visibility=View.VISIBLE

        }


    }

    override fun showRefresh() {
        // The check skips the call when the layout yields no refresh view.
        if (meeting_srl_process != null) {
            meeting_srl_process.isRefreshing = true
        }
    }

    override fun hideRefresh() {
        if (meeting_srl_process != null) {
            meeting_srl_process.isRefreshing = false
        }
    }
}
