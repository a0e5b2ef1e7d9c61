/*
 * Shows the global alarm detail screen by inflating its own layout as a view for the tower detail
 * contract. After the view is created it calls initData before initView, the reverse of the order
 * the list fragments use.
 */
package net.pelsator.module.violation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.module.tower.R
import net.pelsator.module.violation.contract.IViolateContract

/**
 * 功能：预警信息详情-全局
 */

class TowerInfoAlarmFragment: BaseFragment<IViolateContract.ITowerDetailPresenter>(), IViolateContract.ITowerDetailView {

    override fun createPresenter(): IViolateContract.ITowerDetailPresenter? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both arguments are force-unwrapped, so this needs a non-null inflater and a parent
        // container.
        return createView(inflater!!, container!!, R.layout.tower_fragment_tower_alarm_detail)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        // The base class runs its own view setup before this fragment's steps.
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    private fun initData() {

    }

    private fun initView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
