/*
 * Hosts the contract module's two tabs, a general view and a list, on top of the shared costs
 * activity. setModule points the static CostService module and business fields at contracts, and
 * later requests read those fields. Each tab fragment is resolved lazily: first from the field,
 * then by tag in the fragment manager, and only then created with the category. It is then shown
 * through switchContent under its tag.
 */
package net.pelsator.module.cost.contract.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.BusinessEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.contract.ui.fragment.ContractGenelFragment
import net.pelsator.module.cost.contract.ui.fragment.ContractListFragment

/**
 * des:合约管理的
 */
class ContractsActivity : CostsActivity() {

    companion object {
        fun getCallingIntent(context: Context, category:String): Intent {
            val intent = Intent(context, ContractsActivity::class.java)
            intent.putExtra("KEY_CATEGORY",category)
            return intent
        }
    }
    override fun setModule(){
        // These are static fields, so they stay set to contract values until another screen
        // overwrites them.
        CostService.MODULE = ModuleEnum.CONTRACT.type
        CostService.BUSINESS = BusinessEnum.CONTRACTS.type
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            findViewById<RadioButton>(R.id.cost_rb_nav_genel)!!.isChecked = true
            switchGenel()
        } else {
            // After recreation the manager already holds the fragments, so they are looked up by
            // tag instead of recreated; both are hidden before the saved tab is shown again.
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? ContractGenelFragment
            mList = manager.findFragmentByTag("TAG_LIST") as? ContractListFragment

            val ft = manager.beginTransaction()
            mGentel?.let { ft.hide(it) }
            mList?.let { ft.hide(it) }
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            ft.commitAllowingStateLoss()
            val tag = savedInstanceState.getString("TAG_CURRENT")
            // If the saved tag is neither of the two, no tab is shown again.
            if ("TAG_GENEL" == tag) {
                switchGenel()
            } else if ("TAG_LIST" == tag) {
                switchList()
            }
        }
    }

    override fun switchGenel() {
        if (mGentel == null) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? ContractGenelFragment
            if (mGentel == null) {
                mGentel = ContractGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        if (mList == null) {
            mList = manager.findFragmentByTag("TAG_LIST") as? ContractListFragment
            if (mList == null) {
                mList = ContractListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, "TAG_LIST")
    }

    override fun initBottomNav() {
        super.initBottomNav()
        findViewById<RadioButton>(R.id.cost_rb_nav_genel).text = context().getString(R.string.cost_contract_genel_text)
        findViewById<RadioButton>(R.id.cost_rb_nav_list).text = context().getString(R.string.cost_contract_list_text)
    }
}
