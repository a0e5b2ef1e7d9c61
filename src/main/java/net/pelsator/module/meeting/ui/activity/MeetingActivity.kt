/*
 * Hosts the meeting management screen: two MeetingListFragment pages, built with arguments 1 and
 * 2, sit in a view pager linked to a tab strip whose titles come from a string array resource.
 */
package net.pelsator.module.meeting.ui.activity

import android.os.Bundle
import kotlinx.android.synthetic.main.meeting_activity.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.meeting.R
import net.pelsator.module.meeting.ui.fragment.MeetingListFragment

class MeetingActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.meeting_activity, R.string.meeting_title_meeting_management, true, true)
        lightStatusBar()
        initView()
    }

    private fun initView() {
        val adapter = CommonFragmentAdapter(fragmentManager)
        adapter.addFragment(MeetingListFragment.newInstance(1))
        adapter.addFragment(MeetingListFragment.newInstance(2))
        meeting_vp.adapter = adapter
        // With only two pages, a limit of 2 keeps the page that is not on screen alive instead of
        // rebuilding it on each swipe.
        meeting_vp.offscreenPageLimit = 2
        // Titles are matched to pages by position, so the array's order must follow the order in
        // which the fragments were added.
        meeting_tab_container.setViewPager(meeting_vp, resources.getStringArray(R.array.meeting_tab_title))

    }

    /**
     * The screen runs without a presenter of its own.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }
}
