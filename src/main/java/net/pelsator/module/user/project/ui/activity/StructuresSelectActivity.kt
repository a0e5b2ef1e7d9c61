/*
 * Screen for choosing an organization structure. It sets a horizontal layout on the unit-name list
 * and a vertical layout on the units list, then asks the presenter for structures. No adapters are
 * attached in this code.
 */
package net.pelsator.module.user.project.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.user_activity_unit.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.user.R
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.presenter.StructuresPresenter

class StructuresSelectActivity: BaseActivity<StructuresPresenter>(), IProjectContract.IStructuresView{
    override fun createPresenter(): StructuresPresenter {
        return StructuresPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_unit, "组织架构选择", true)

        initView()
        initData()
    }
    private fun initData() {
        // The first request passes an empty unit id.
        getUnits("")
    }

    private fun initView() {
        user_rv_unit_name.layoutManager = LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false)
        user_rv_unit_units.layoutManager = LinearLayoutManager(context())

    }

    private fun getUnits(unitId :String){
        presenter.getStructures(unitId)
    }


}
