/*
 * Configures the shared cost screens for the estimate module: it sets the module and business type
 * on CostService, relabels the two bottom tabs, and switches between a Genel fragment and a list
 * fragment. Both fragments are looked up by tag before new ones are built, so restored instances
 * are reused after recreation.
 */
package net.pelsator.module.cost.estimate.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.BusinessEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.estimate.ui.fragment.EstimateGenelFragment
import net.pelsator.module.cost.estimate.ui.fragment.EstimateListFragment

class EstimateActivity : CostsActivity() {

    /**
     * These are static fields on CostService, so the values stay for every reader until something
     * else assigns them.
     */
    override fun setModule() {
        CostService.MODULE = ModuleEnum.ESTIMATE.type
        CostService.BUSINESS = BusinessEnum.ESTIMATES.type
    }



    override fun initFragment(savedInstanceState: Bundle?) {
        // Fresh start: check the Genel tab and show the Genel fragment.
        if (savedInstanceState == null) {
            findViewById<RadioButton>(R.id.cost_rb_nav_genel)!!.isChecked = true
            switchGenel()
        } else {
            // After recreation the fragment manager may already hold restored fragments; keeping
            // them here lets the switch methods reuse them instead of adding a second fragment
            // with the same tag.
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? EstimateGenelFragment
            mList = manager.findFragmentByTag("TAG_LIST") as? EstimateListFragment
            // Both are hidden first so only the one chosen below ends up visible;
            // commitAllowingStateLoss lets the commit run even after state was saved.
            val transaction = manager.beginTransaction()
            mGentel?.let { transaction.hide(it) }
            mList?.let { transaction.hide(it) }
            transaction.commitAllowingStateLoss()
            // If the saved value is null or any other string, nothing is switched in and both
            // fragments stay hidden.
            val flag = savedInstanceState.getString("TAG_CURRENT")
            when (flag) {
                "TAG_GENEL" -> switchGenel()
                "TAG_LIST" -> switchList()
                else -> {
                }
            }
        }
    }


    override fun switchGenel() {
        // Lookup order is the field, then the fragment manager by tag, then a new instance built
        // from category.
        if (mGentel == null) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? EstimateGenelFragment
            if (mGentel == null) {
                mGentel = EstimateGenelFragment.newInstance(category)
            }
        }
        // Non-null here because one of the branches above assigned it.
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        if (mList == null) {
            mList = manager.findFragmentByTag("TAG_LIST") as? EstimateListFragment
            if (mList == null) {
                mList = EstimateListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, "TAG_LIST")
    }

    override fun initBottomNav() {
        // Base setup runs first, then the two radio labels are replaced with estimate text.
        super.initBottomNav()
        findViewById<RadioButton>(R.id.cost_rb_nav_genel).text = context().getString(R.string.cost_estimate_genel_text)
        findViewById<RadioButton>(R.id.cost_rb_nav_list).text = context().getString(R.string.cost_estimate_list_text)
    }

    companion object {
        /**
         * Carries the category under KEY_CATEGORY.
         */
        fun getCallingIntent(context: Context,category: String):Intent{
            val intent = Intent(context,EstimateActivity::class.java)
            intent.putExtra("KEY_CATEGORY",category)
            return intent
        }
    }

}
