/*
 * Shows a monthly staff attendance list that can be filtered by craft, by department (unit) and by
 * month. Each filter change writes into the shared voAttndScreen object and then asks the
 * presenter to reload through getAttnds. The presenter answers through showProgress/hideProgress,
 * which drive the swipe-refresh spinner, and through renderAttndsList. Craft options arrive
 * separately through renderCarfts. Departments are chosen on UnitSelectActivity and come back as
 * JSON in onActivityResult; tapping a row opens the detail screen for that staff member and the
 * filtered month.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.staff_attnd_manage_layout.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.yzadater.BaseRecyclerViewAdapter
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.AttndsAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoAttnd
import net.pelsator.module.staff.model.entity.VoAttndScreen
import net.pelsator.module.staff.model.entity.VoCarftItem
import net.pelsator.module.staff.model.entity.VoUnitSelect
import net.pelsator.module.staff.presenter.AttndsPresenter

/**
 * 考勤管理页面
 */
@Route(path = "/staff/attendance/manage")
class AttendanceManageActivity : BaseActivity<AttndsPresenter>(), StaffContract.IAttndsView {
    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AttendanceManageActivity::class.java)
        }
    }

    //适配器
    private var attndsAdapter: AttndsAdapter? = null
    /**
     * Request code that onActivityResult matches to recognise the result of the department
     * selection screen.
     */
    private val KEY_REQUEST_SELECT_UNIT = 153
    /**
     * Copy of the department ids last returned, passed to UnitSelectActivity as the current
     * choice; updateScreenUnit keeps it in step with voAttndScreen.unitIds.
     */
    private val selectUnitIds: MutableList<String> = ArrayList()
    /**
     * Current filter holding year, month, craft ids and unit ids; each update method changes it in
     * place and then reloads, and row clicks read its year and month.
     */
    private var voAttndScreen = VoAttndScreen()

    /**
     * 展示工种列表
     */
    override fun renderCarfts(crafts: List<VoCarftItem>?) {
        // Fills the expandable craft filter panel with the options requested in initData.
        staff_sv_attnd_screen.addData(crafts)
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): AttndsPresenter {
        return AttndsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_attnd_manage_layout, R.string.staff_attnds_manager_title, true)
        lightStatusBar()
        // Views and the adapter are set up before initData sends its requests, since
        // renderAttndsList dereferences attndsAdapter with !!.
        initView()
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        presenter.getCarfts()
        getAttnds()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        val now: Calendar = Calendar.getInstance()
        // Starts the filter at the current month; updateScreenDate also sets the date label and
        // issues a load.
        updateScreenDate(now)
        // 工种筛选
        staff_tlv_attnd_work.setOnClickListener {
            // Toggles the craft panel, and the craft label's colour and arrow icon follow the
            // panel's open state.
            if (staff_sv_attnd_screen.isExpand) {
                staff_sv_attnd_screen.collapsed()
                staff_tlv_attnd_work.setContentColor(resources.getColor(R.color.common_text_color_gray_1))
                staff_tlv_attnd_work.setIconSrc(R.drawable.base_drop_down_normal)
            } else {
                staff_sv_attnd_screen.expand()
                staff_tlv_attnd_work.setContentColor(resources.getColor(R.color.color_accent))
                staff_tlv_attnd_work.setIconSrc(R.drawable.base_drop_down_clicked)
            }
        }
        // When the panel is dismissed by other means, this resets the craft label to its closed
        // look.
        staff_sv_attnd_screen.setOnDissListener(View.OnClickListener {
            val backColor = resources.getColor(R.color.common_text_color_gray_1)
            staff_tlv_attnd_work.setContentColor(backColor)
            staff_tlv_attnd_work.setIconSrc(R.drawable.base_drop_down_normal)
        })
        // The callback delivers the selected craft ids, which replace the filter's craft list and
        // trigger a reload.
        staff_sv_attnd_screen.setOnScreenCallback {
            updateScreenCraft(it)
        }
        // 日期筛选
        val pvTime = TimePickerBuilder(context(), object : OnTimeSelectListener {
            // Only the year and month of the picked date are kept, because updateScreenDate reads
            // just those fields.
            override fun onTimeSelect(date: Date, v: View) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                updateScreenDate(calendar)
            }
        }).build()
        staff_tlv_attnd_date.setOnClickListener {
            // Closes an open craft panel first and resets its label, so the panel and the date
            // picker are not open together.
            if (staff_sv_attnd_screen.isExpand) {
                val backColor = resources.getColor(R.color.common_text_color_gray_1)
                staff_tlv_attnd_work.setContentColor(backColor)
                staff_sv_attnd_screen.collapsed()
                staff_tlv_attnd_work.setIconSrc(R.drawable.base_drop_down_normal)
            }
            pvTime.show(staff_tlv_attnd_work)
        }
        // 考勤显示列表
        attndsAdapter = AttndsAdapter(context())
        attndsAdapter!!.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<VoAttnd> {
            override fun onItemClick(item: VoAttnd?, position: Int) {
                // item is dereferenced with !!, so the adapter must pass a non-null item; the
                // detail screen gets the filter's current year and month together with the staff
                // id and name.
                startActivity(AttendanceDetailActivity.getCallingIntent(context(), voAttndScreen.year, voAttndScreen.month, item!!.staffId, item.name))
            }
        })
        staff_rv_attnd_list.addItemDecoration(YZRecyclerViewDivider.create(0))
        staff_rv_attnd_list.layoutManager = LinearLayoutManager(context())
        staff_rv_attnd_list.adapter = attndsAdapter
        // 下拉刷新
        staff_srf_attnd_list.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads with the filter unchanged.
                getAttnds()
            }
        })
        staff_tlv_attnd_unit.setOnClickListener {
            startActivityForResult(UnitSelectActivity.getCallintIntent(context(), selectUnitIds), KEY_REQUEST_SELECT_UNIT)
        }
    }

    /**
     * Take the result returned by the startActivityForResult() method
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent returns before the result code is checked, and non-OK results are ignored.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) when (requestCode) {
            KEY_REQUEST_SELECT_UNIT -> {
                // The "result" extra holds a JSON array that is parsed into VoUnitSelect objects.
                val json = data.getStringExtra("result")
                val units = JsonSerializer.getInstance().fromJsonList(json, VoUnitSelect::class.java)
                updateScreenUnit(units)
            }
        }
    }

    /**
     * 更新部门的筛选内容
     */
    private fun updateScreenUnit(units: List<VoUnitSelect>) {
        // Each unit needs a non-null id or the !! throws; the ids are collected into one mutable
        // list so both stores get the same values.
        val ids: MutableList<String> = units.map { it.id!! }.mapTo(ArrayList<String>()) { it }
        // The new selection replaces the old one, so an empty selection clears the department
        // filter.
        voAttndScreen.unitIds.clear()
        voAttndScreen.unitIds.addAll(ids)
        selectUnitIds.clear()
        selectUnitIds.addAll(ids)
        getAttnds()
    }

    /**
     * 更新筛选内容
     */
    private fun updateScreenCraft(ids: List<String>) {
        voAttndScreen.craftIds.clear()
        voAttndScreen.craftIds.addAll(ids)
        getAttnds()
    }

    /**
     * 更新时间的筛选内容
     */
    private fun updateScreenDate(calendar: Calendar) {
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so a March date reads as 2 and is stored as 3.
        val month = calendar.get(Calendar.MONTH) + 1
        voAttndScreen.year = year
        voAttndScreen.month = month
        val time = getString(R.string.staff_attnds_format_date, year, month)
        staff_tlv_attnd_date.setContentText(time)
        getAttnds()
    }

    /**
     * 发请求加载考勤数据
     */
    private fun getAttnds() {
        // Every filter change and every refresh passes through here, sending the whole filter
        // object.
        presenter.getAttnds(voAttndScreen)
    }

    /**
     * 显示加载进度
     */
    override fun showProgress() {
        // The spinner is set from code, so loads not started by a pull also show it.
        staff_srf_attnd_list.isRefreshing = true
    }

    /**
     * 隐藏加载进度
     */
    override fun hideProgress() {
        staff_srf_attnd_list.isRefreshing = false
    }

    /**
     * 把数据和视图绑定
     */
    override fun renderAttndsList(voAttends: List<VoAttnd>) {
        // An empty result shows the empty view instead of the list; the adapter still receives the
        // empty list, so old rows are cleared.
        if (voAttends.isEmpty()) {
            staff_ev_attnd.visibility = View.VISIBLE
            staff_rv_attnd_list.visibility = View.GONE
        } else {
            staff_ev_attnd.visibility = View.GONE
            staff_rv_attnd_list.visibility = View.VISIBLE
        }
        attndsAdapter!!.setObjectList(voAttends.toMutableList())
    }


}
