/*
 * Shared list screen for violations and alarms. It inflates one layout that holds a list and an
 * empty view, creates a ViolatePresenter, and on view creation runs initAdapter, initView and
 * initData in that order. Subclasses build their adapter in initAdapter and send their request in
 * initData. The presenter returns results through renderViolate or renderAlarm, which attach the
 * matching adapter to the shared list and switch between the list and the empty view.
 */
package net.pelsator.module.violation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.tower_fragment_voilate.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.tower.R
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.model.entity.VoAlarm
import net.pelsator.module.violation.model.entity.VoAlarmScreenData
import net.pelsator.module.violation.model.entity.VoViolate
import net.pelsator.module.violation.model.entity.VoViolateScreenData
import net.pelsator.module.violation.presenter.ViolatePresenter
import net.pelsator.module.violation.ui.adapter.AlarmAdapter
import net.pelsator.module.violation.ui.adapter.ViolateAdapter

/**
 * 功能：预警信息
 */
abstract class BaseViolationFragment : BaseFragment<ViolatePresenter>(), IViolateContract.IViolateView {
    /**
     * AlarmFragment sets this adapter and ViolateFragment sets violateAdapter, so the adapter the
     * subclass does not use stays null.
     */
    protected var alarmAdapter: AlarmAdapter? = null
    protected var violateAdapter: ViolateAdapter? = null
    /**
     * Public filter objects, so they can be set before the view is created; the subclasses create
     * a default only when these are still null.
     */
    var voViolateScreenData: VoViolateScreenData? = null
    var voAlarmScreenData: VoAlarmScreenData? = null


    override fun createPresenter(): ViolatePresenter {
        return ViolatePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.tower_fragment_voilate)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initAdapter runs first so the adapter exists before any result requested in initData
        // comes back.
        initAdapter()
        initView()
        initData()
    }



    fun initView() {
        tower_rv_violate!!.addItemDecoration(YZRecyclerViewDivider.create())
        tower_rv_violate!!.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
    }

    /**
     * 初始化数据
     */
    open fun initData() {
    }

    abstract fun initAdapter()


    override fun renderViolate(list: List<VoViolate>) {
        // The adapter is attached on every render, so the one shared list shows whichever result
        // type arrived last.
        tower_rv_violate!!.adapter = violateAdapter
        // On an empty result the empty view is shown and the adapter's earlier items are left
        // unchanged.
        if (!list.isEmpty()) {
            showData()
            violateAdapter?.setObjectList(list)
        } else {
            showEmpty()
        }
    }

    override fun renderAlarm(list: List<VoAlarm>) {
        tower_rv_violate!!.adapter = alarmAdapter
        if (!list.isEmpty()) {
            showData()
            alarmAdapter?.setObjectList(list)
        } else {
            showEmpty()
        }
    }

    private fun showEmpty() {
        tower_ev_violation.visibility = View.VISIBLE
        tower_rv_violate.visibility = View.GONE
    }


    private fun showData() {
        tower_ev_violation.visibility = View.GONE
        tower_rv_violate.visibility = View.VISIBLE
    }
}
