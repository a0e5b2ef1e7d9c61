/*
 * Shows a list of violation records that the user can filter by craft and by unit. On creation it
 * loads the craft options into the YZShrinkView filter panel and requests records with the shared
 * VoVioScreen filter. Three things change or reuse that filter and then request records again:
 * craft choices from the panel, unit choices returned by UnitSelectActivity, and pull-to-refresh.
 * The presenter answers through renderCarfts and renderVios, and showProgress/hideProgress drive
 * the refresh spinner. Tapping a record opens ViolationDetailActivity with that record's id.
 */
package net.pelsator.module.staff.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.ui.YZEmptyView
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.lib.ui.YZShrinkView
import net.pelsator.lib.ui.yzbutton.YZTextButton
import net.pelsator.module.staff.R
import net.pelsator.module.staff.adapter.ViolationManagementAdapter
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoCarftItem
import net.pelsator.module.staff.model.entity.VoUnitSelect
import net.pelsator.module.staff.model.entity.VoVioScreen
import net.pelsator.module.staff.model.entity.VoViolationRecord
import net.pelsator.module.staff.presenter.ViosManagementPresenter

/**
 * 违规管理Activity
 */

@Route(path = "/staff/violation")
class ViolationManageActivity : BaseActivity<ViosManagementPresenter>(), StaffContract.IViolationView {

    /**
     * createView must inflate the layout before initView looks up views, and initView runs before
     * initData so the adapter already exists when renderVios dereferences it with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.staff_activity_vio_list, R.string.staff_violation_function, true)
        lightStatusBar()
        initView()

        initData()

    }

    /**
     * Fetches the craft options for the filter panel and the first record list, using the filter
     * as it stands, which is still a fresh VoVioScreen at this point.
     */
    private fun initData() {
        presenter.getCarfts()
        presenter.getVios(voVioScreen)
    }

    private var adapter: ViolationManagementAdapter? = null

    private fun initView() {
        // Toggles the filter panel, and the button's color and arrow icon follow the new expanded
        // or collapsed state.
        findViewById<YZTextButton>(R.id.staff_tlv_vio_work).setOnClickListener {
            if (findViewById<YZShrinkView>(R.id.staff_sv_vio).isExpand) {
                findViewById<YZShrinkView>(R.id.staff_sv_vio).collapsed()
                findViewById<YZTextButton>(R.id.staff_tlv_vio_work).setContentColor(resources.getColor(R.color.common_text_color_gray_1))
                findViewById<YZTextButton>(R.id.staff_tlv_vio_work).setIconSrc(R.drawable.base_drop_down_normal)
            } else {
                findViewById<YZShrinkView>(R.id.staff_sv_vio).expand()
                findViewById<YZTextButton>(R.id.staff_tlv_vio_work).setContentColor(resources.getColor(R.color.color_accent))
                findViewById<YZTextButton>(R.id.staff_tlv_vio_work).setIconSrc(R.drawable.base_drop_down_clicked)
            }
        }

        findViewById<YZShrinkView>(R.id.staff_sv_vio).setOnScreenCallback {
            val list = it
            voVioScreen.craftIds = list
        }


        adapter = ViolationManagementAdapter(context())
        // Every record needs a non-null id, because the !! fails on a record without one.
        adapter!!.setOnItemClickListener { data: VoViolationRecord, i: Int ->
            startActivity(ViolationDetailActivity.getCallingIntent(context(), data.id!!))
        }


        // Resets the button to its collapsed look when the panel is dismissed some other way, so
        // the button matches the panel's state.
        findViewById<YZShrinkView>(R.id.staff_sv_vio).setOnDissListener {
            findViewById<YZTextButton>(R.id.staff_tlv_vio_work).setContentColor(resources.getColor(R.color.common_text_color_gray_1))
            findViewById<YZTextButton>(R.id.staff_tlv_vio_work).setIconSrc(R.drawable.base_drop_down_normal)
        }

        findViewById<RecyclerView>(R.id.staff_rv_vio).layoutManager = LinearLayoutManager(context())
        findViewById<RecyclerView>(R.id.staff_rv_vio).adapter = adapter

        findViewById<RecyclerView>(R.id.staff_rv_vio).addItemDecoration(YZRecyclerViewDivider.create(0))


        // Refresh reuses the current voVioScreen, so the craft and unit filters stay in effect
        // across pulls.
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_refresh).setOnRefreshListener { presenter.getVios(voVioScreen) }

        // Passes the current unit ids so the unit screen can show them as preselected, and its
        // answer comes back in onActivityResult under KEY_REQUEST_SELECT_UNIT.
        findViewById<YZTextButton>(R.id.staff_tlv_vio_unit).setOnClickListener {
            startActivityForResult(UnitSelectActivity.getCallintIntent(context(), selectUnitIds), KEY_REQUEST_SELECT_UNIT)
        }


        findViewById<YZShrinkView>(R.id.staff_sv_vio).setOnScreenCallback {
            updateScreenCraft(it)
        }
    }

    /**
     * Replaces the craft ids in the existing list instead of assigning a new one, then requests
     * records with the updated filter.
     */
    private fun updateScreenCraft(it: List<String>) {
        voVioScreen.craftIds.clear()
        voVioScreen.craftIds.addAll(it)
        presenter.getVios(voVioScreen)
    }

    /**
     * Turns the selected units into ids and stores them both in the filter and in selectUnitIds,
     * so the next unit screen opens with them preselected. For example, units with ids "a" and "b"
     * give unitIds ["a","b"], and an empty selection clears the unit filter. Each unit must have a
     * non-null id.
     */
    private fun updateScreenUnit(list: List<VoUnitSelect>) {

        val ids = ArrayList<String>()

        for (item in list) {
            ids.add(item.id!!)
        }
        voVioScreen.unitIds.clear()
        voVioScreen.unitIds.addAll(ids)

        selectUnitIds.clear()
        selectUnitIds.addAll(ids)

        presenter.getVios(voVioScreen)
    }

    /**
     * Request code that onActivityResult uses to recognise the unit-selection result.
     */
    private val KEY_REQUEST_SELECT_UNIT = 153
    /**
     * Shared filter state, read by every getVios call and changed in place by the craft and unit
     * handlers.
     */
    private var voVioScreen = VoVioScreen()
    private val selectUnitIds = ArrayList<String>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or one without data leaves the filter and the list unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            KEY_REQUEST_SELECT_UNIT -> {
                // The "result" extra is read as a JSON list of VoUnitSelect.
                val result = data.getStringExtra("result")
                val list = JsonSerializer.getInstance().fromJsonList(result, VoUnitSelect::class.java)
                updateScreenUnit(list)
            }
        }
    }

    override fun renderCarfts(screen: List<VoCarftItem>) {
        findViewById<YZShrinkView>(R.id.staff_sv_vio).addData(screen)
    }

    /**
     * A non-empty result replaces the adapter's items and shows the list. An empty result only
     * hides the list and shows the empty view, and the adapter keeps its old items out of sight.
     */
    override fun renderVios(voViolations: List<VoViolationRecord>) {
        if (voViolations.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.staff_rv_vio).visibility = View.VISIBLE
            findViewById<YZEmptyView>(R.id.staff_ev_all_vio).visibility = View.GONE

            adapter!!.setObjectList(voViolations)

        } else {
            findViewById<RecyclerView>(R.id.staff_rv_vio).visibility = View.GONE
            findViewById<YZEmptyView>(R.id.staff_ev_all_vio).visibility = View.VISIBLE
        }


    }

    override fun createPresenter(): ViosManagementPresenter {
        return ViosManagementPresenter()
    }

    /**
     * Progress is shown through the refresh spinner.
     */
    override fun showProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_refresh).isRefreshing = true
    }

    override fun hideProgress() {
        findViewById<SwipeRefreshLayout>(R.id.staff_sr_refresh).isRefreshing = false
    }

    companion object {

        fun getCallingIntent(context: Context):Intent{
            return Intent(context, ViolationManageActivity::class.java)
        }
    }

}
