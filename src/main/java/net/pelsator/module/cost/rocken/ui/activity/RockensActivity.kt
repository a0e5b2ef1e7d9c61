/*
 * Hosts a two-tab estimate screen on top of the shared costs activity: it sets the module type,
 * builds or restores a general fragment and a list fragment, and renames the two bottom tabs.
 * Fragments are tagged "TAG_GENEL" and "TAG_LIST" so they can be found again after recreation.
 */
package net.pelsator.module.cost.rocken.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.model.entity.BusinessEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.document.ui.fragment.RockenListFragment
import net.pelsator.module.document.ui.fragment.RockensGenelFragment
import net.pelsator.module.sheet.api.CostService

class RockensActivity : CostsActivity() {

    companion object {

        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, RockensActivity::class.java)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }

    /**
     * CostService.MODULE and BUSINESS are static fields, so these values stay in place until
     * another setModule call overwrites them.
     */
    override fun setModule() {
        CostService.MODULE = ModuleEnum.RECKON.type
        CostService.BUSINESS = BusinessEnum.RECKONS.type
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start: the general tab is checked and its fragment shown.
        if (savedInstanceState == null) {
            val navGenel = findViewById<RadioButton>(R.id.cost_rb_nav_genel)
            navGenel!!.isChecked = true
            switchGenel()
        } else {
            // After recreation the fragment manager may already hold both fragments, so they are
            // fetched by tag and hidden before the saved current tab is shown again.
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? RockensGenelFragment
            mList = manager.findFragmentByTag("TAG_LIST") as? RockenListFragment
            val transaction = manager.beginTransaction()
            mGentel?.let  {transaction.hide(it)}
            mList?.let { transaction.hide(it) }
            transaction.commitAllowingStateLoss()
            // If the saved tag is missing or matches neither tag, both fragments stay hidden by
            // this method.
            val currentTag = savedInstanceState.getString("TAG_CURRENT")
            if ("TAG_GENEL" == currentTag) {
                switchGenel()
            } else if ("TAG_LIST" == currentTag) {
                switchList()
            }
        }
    }

    override fun switchGenel() {
        // Order of lookup is cached field, then a fragment already in the manager, then a new
        // instance, which avoids adding a second fragment under the same tag.
        if (mGentel == null) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? RockensGenelFragment
            if (mGentel == null) {
                mGentel = RockensGenelFragment.newInstance(category)
            }
        }
        // The non-null assertion holds because the branch above always assigns a fragment when the
        // field was null.
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        // Same three-step lookup as the general tab, keyed by "TAG_LIST".
        if (mList == null) {
            mList = manager.findFragmentByTag("TAG_LIST") as? RockenListFragment
            if (mList == null) {
                mList = RockenListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, "TAG_LIST")
    }

    override fun initBottomNav() {
        // The base setup runs first, so the texts set below are the ones left on the buttons.
        super.initBottomNav()
        val navGenel = findViewById<RadioButton>(R.id.cost_rb_nav_genel)
        navGenel.text = context().getString(R.string.cost_estimate_genel_text)
        val navList = findViewById<RadioButton>(R.id.cost_rb_nav_list)
        navList.text = context().getString(R.string.cost_estimate_list_text)
    }

}
