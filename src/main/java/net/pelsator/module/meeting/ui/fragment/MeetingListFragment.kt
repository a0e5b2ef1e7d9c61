/*
 * Shows a swipe-to-refresh list of meetings of one type and opens a meeting's detail screen on
 * tap. newInstance stores the type in the fragment arguments, onCreate reads it, and onViewCreated
 * hands it to the presenter before any load is requested. Loads go through presenter.getMeetings.
 * The presenter reports back through refreshList, showRefresh and hideRefresh, which drive the
 * adapter and the refresh spinner.
 */
package net.pelsator.module.meeting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.contract.IMeetingContract
import net.pelsator.module.meeting.model.entity.VoMeeting
import net.pelsator.module.meeting.presenter.MeetingPresenter
import net.pelsator.module.meeting.ui.activity.MeetingDetailActivity
import net.pelsator.module.meeting.ui.adapter.MeetingListAdapter

class MeetingListFragment : BaseFragment<IMeetingContract.IMeetingPresenter>(), IMeetingContract.IMeetingView {
    /**
     * Created in initView, so it is null until the view exists, and refreshList ignores results
     * that arrive before then.
     */
    private var adater: MeetingListAdapter? = null
    private var type: Int = 0

    override fun createPresenter(): IMeetingContract.IMeetingPresenter {
        return MeetingPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The type comes from newInstance arguments. Without arguments it stays 0.
            this.type = arguments!!.getInt(KEY_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return createView(inflater, container, R.layout.meeting_fragment_list)
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter exists from here on (BaseFragment creates it in onViewCreated).
        presenter.setType(type)
        initView()
        initData()
    }

    private fun initView() {
        val context = context()
        adater = MeetingListAdapter(context)

        // A pull gesture reloads the same list through the presenter.
        view!!.findViewById<SwipeRefreshLayout>(R.id.meeting_sw_sheet_refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                initData()
            }
        })


        val recyclerView = view!!.findViewById<RecyclerView>(R.id.meeting_rv_sheet_documents)
        recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        if (adater != null) {
            recyclerView!!.adapter = adater
            adater!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoMeeting> {
                // The detail screen receives the tapped meeting's id and name.
                override fun onItemClick(voMeeting: VoMeeting, position: Int) {
                    startActivity(MeetingDetailActivity.getCallingIntent(context(), voMeeting.id, voMeeting.name))
                }
            })
        }

        initData()
    }

    private fun initData() {
        presenter.getMeetings()
    }


    override fun refreshList(voMeetings: List<VoMeeting>) {
        // An empty result leaves the current rows in place, and nothing is shown while the adapter
        // is still null.
        if (voMeetings.isNotEmpty() && adater != null) {
            adater!!.setObjectList(voMeetings)
        }
    }

    /**
     * This method and hideRefresh need the fragment's view. view!! throws if either one is called
     * after the view is destroyed.
     */
    override fun showRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.meeting_sw_sheet_refresh).isRefreshing = true
    }

    override fun hideRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.meeting_sw_sheet_refresh).isRefreshing = false
    }

    companion object {

        private val KEY_TYPE = "type"

        private val REQUEST_FILTER = 111

        /**
         * Stores the type under KEY_TYPE, which is the key onCreate reads back.
         */
        fun newInstance(type: Int): MeetingListFragment {
            val fragment = MeetingListFragment()
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }


}
