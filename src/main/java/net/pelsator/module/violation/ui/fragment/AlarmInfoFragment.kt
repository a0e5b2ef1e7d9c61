/*
 * Shows the details of one alarm as a vertical list. After the detail layout is inflated, initView
 * builds the adapter and attaches it to the list, and then initData asks the presenter for the
 * details. The presenter answers through renderAlarmDetail, which hands the rows to the adapter.
 */
package net.pelsator.module.violation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.tower_fragment_violate_detail.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.tower.R
import net.pelsator.module.violation.contract.IViolateContract
import net.pelsator.module.violation.model.entity.VoAlarmDetail
import net.pelsator.module.violation.presenter.AlarmInfoPresenter
import net.pelsator.module.violation.ui.adapter.AlarmDetailAdapter

/**
 * 功能：预警信息详情
 */
class AlarmInfoFragment : BaseFragment<IViolateContract.IAlarmDetailPresenter>(), IViolateContract.IAlarmDetailView {

    /**
     * Created in initView and stays null until the view exists.
     */
    private var mAdapter : AlarmDetailAdapter? = null

    override fun createPresenter(): IViolateContract.IAlarmDetailPresenter {
        return AlarmInfoPresenter()
    }

    override fun renderAlarmDetail(voCarInfo: List<VoAlarmDetail>) {
        // The safe call skips the update when initView has not yet created the adapter.
        mAdapter?.setObjectList(voCarInfo)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both arguments are force-unwrapped, so a null inflater or container throws here.
        return createView(inflater!!, container!!, R.layout.tower_fragment_violate_detail)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData, so a detail result arriving through renderAlarmDetail
        // finds an adapter to fill.
        initView()
        initData()
    }

    private fun initData() {
        presenter.getAlarmDetail("1")
    }

    private fun initView() {
        mAdapter = AlarmDetailAdapter(context())
        tower_rv_violate_detail.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.VERTICAL, false)
        tower_rv_violate_detail.adapter = mAdapter
    }
}
