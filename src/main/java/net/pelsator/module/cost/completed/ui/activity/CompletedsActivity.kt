/*
 * Runs the inherited cost screens in completion mode. setModule stores the module and business
 * types in CostService's shared fields, and the bottom radio buttons swap a summary fragment and a
 * list fragment under fixed tags. Each switch method reuses its cached fragment, then one found by
 * tag, and creates a new one with the category only when neither exists.
 */
package net.pelsator.module.cost.completed.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.BusinessEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.completed.ui.fragment.CompletedGenelFragment
import net.pelsator.module.cost.completed.ui.fragment.CompletedListFragment

class CompletedsActivity : CostsActivity() {
    override fun setModule() {
        // CostService fields are shared, so these values hold for later calls until another screen
        // writes them.
        CostService.MODULE=ModuleEnum.COMPLETION.type
        CostService.BUSINESS=BusinessEnum.COMPLETIONS.type
    }

    companion object {
        fun getCallingIntent(context: Context,category:String): Intent {
            val intent= Intent(context,CompletedsActivity::class.java)
            intent.putExtra("KEY_CATEGORY",category)
            return intent
        }
    }

    override fun initFragment(bundle: Bundle?) {
        // A null bundle means a fresh start, so checking the summary button and showing it makes
        // that tab the default.
        if (null == bundle) {
            findViewById<RadioButton>(R.id.cost_rb_nav_genel).isChecked = true
            switchGenel()
        } else {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? CompletedGenelFragment
            mList = manager.findFragmentByTag("TAG_LIST") as? CompletedListFragment
            // Fragments the manager recreated are hidden first, so only the one switched to below
            // ends up visible.
            val transaction = manager.beginTransaction()
            mGentel?.apply { transaction.hide(this) }
            mList?.apply { transaction.hide(this) }
            transaction.commitAllowingStateLoss()
            val currentFragment = bundle.getString("TAG_CURRENT")
            if ("TAG_GENEL" == currentFragment) {
                switchGenel()
            } else if ("TAG_LIST" == currentFragment) {
                switchList()
            }
        }
    }
    override fun switchGenel() {
        if (null == mGentel) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? CompletedGenelFragment
            if (null == mGentel) {
                mGentel = CompletedGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        if (null == mList) {
            mList = manager.findFragmentByTag("TAG_LIST") as? CompletedListFragment
            if (null == mList) {
                mList = CompletedListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, "TAG_LIST")
    }
    override fun initBottomNav() {
        super.initBottomNav()
        // Runs after the base setup, so these completion labels replace whatever text super gave
        // the buttons.
        findViewById<RadioButton>(R.id.cost_rb_nav_genel).text=context().getString(R.string.cost_complete_genel_text)
        findViewById<RadioButton>(R.id.cost_rb_nav_list).text=context().getString(R.string.cost_complete_list_text)
    }
}
