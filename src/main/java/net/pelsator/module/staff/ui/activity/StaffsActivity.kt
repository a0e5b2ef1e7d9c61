/*
 * Shows a list of staff members whose IDs arrive as a string array list extra, and loads them
 * through StaffsPresenter. onCreate builds the layout and the RecyclerView before asking the
 * presenter for data, and pull-to-refresh repeats the same request. The presenter answers through
 * the view contract: showProgress and hideProgress drive the refresh spinner, and renderStaffs
 * fills the adapter and the title. Tapping a row opens StaffDetailActivity for that staff member's
 * id.
 */
package net.pelsator.module.staff.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.staff_activity_list.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.StaffsAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoStaff
import net.pelsator.module.staff.presenter.StaffsPresenter

@Route(path = "/staff/list")
class StaffsActivity : BaseActivity<StaffsPresenter>(), StaffContract.IStaffsView {
    companion object {
        /**
         * Extra key under which callers pass the staff ID list.
         */
        private var KEY_STAFF_ID_LIST = "KEY_STAFF_ID_LIST"
    }

    private var staffsIds: List<String>? = null
    private var adapter: StaffsAdapter? = null

    override fun createPresenter(): StaffsPresenter {
        return StaffsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_activity_list, R.string.staff_list, true)
        lightStatusBar()
        initView()
        getData()
    }

    override fun initIntent() {
        // staffsIds stays null when there are no extras or no such key.
        if (intent != null && intent.extras != null) {
            staffsIds = intent.extras.getStringArrayList(KEY_STAFF_ID_LIST)
        }
    }

    /**
     * 获取数据
     */
    private fun getData() {
        presenter.getStaffs(staffsIds!!)
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Each pull asks again for the same ID list, and the spinner is changed only through
        // showProgress and hideProgress.
        staff_sr_refresh_list.setOnRefreshListener { this.getData() }
        adapter = StaffsAdapter(context())
        adapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoStaff> {
            override fun onItemClick(staff: VoStaff?, position: Int) {
                startActivity(StaffDetailActivity.getCallingIntent(context(), staff!!.id!!))
            }
        })
        staff_rv_list.addItemDecoration(YZRecyclerViewDivider.create(0))
        staff_rv_list.layoutManager = LinearLayoutManager(context())
        staff_rv_list.adapter = adapter
    }

    override fun renderStaffs(staffs: List<VoStaff>) {
        // Replaces the whole list rather than appending, so a refresh shows only the latest
        // result; the title format receives the list size, e.g. 3 for three staff.
        adapter!!.setObjectList(staffs)
        staff_tv_list_title.text = String.format(getString(R.string.staff_list_format), staffs.size)
    }

    override fun showProgress() {
        staff_sr_refresh_list.isRefreshing = true
    }

    override fun hideProgress() {
        staff_sr_refresh_list.isRefreshing = false
    }

}
