/*
 * Hosts the tender module's two bottom-nav tabs, a general statistics fragment and a list
 * fragment, on top of CostsActivity. setModule points the shared CostService fields at the tender
 * module and business. On a fresh start, initFragment opens the general tab. After recreation, it
 * looks up the fragments the FragmentManager kept, hides them, and reshows the tab named by
 * TAG_CURRENT. Each switch method reuses a cached or tagged fragment before building a new one.
 */
package net.pelsator.module.cost.tender.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.BusinessEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.tender.ui.fragment.TenderGenelFragment
import net.pelsator.module.cost.tender.ui.fragment.TenderListFragment

/**
 * @Description: 招标界面
 */
class TendersActivity : CostsActivity() {

    companion object {
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, TendersActivity::class.java)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }

    override fun setModule() {
        // These are static fields that TargetsActivity also writes, so they hold whatever the last
        // setModule call stored.
        CostService.MODULE = ModuleEnum.TENDER.type
        CostService.BUSINESS = BusinessEnum.TENDERS.type
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Fresh start: mark the general tab as checked and show its fragment. The !! throws if
            // the layout has no cost_rb_nav_genel.
            findViewById<RadioButton>(R.id.cost_rb_nav_genel)!!.isChecked = true
            switchGenel()
        }else {
            // After recreation, the FragmentManager has already restored the fragments, so they
            // are found by tag rather than rebuilt. as? leaves the field null if the tag is
            // missing or holds another fragment type.
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? TenderGenelFragment
            mList = manager.findFragmentByTag("TAG_LIST") as? TenderListFragment

            // All restored fragments are hidden in one transaction, so only the tab chosen below
            // is handed to switchContent. commitAllowingStateLoss commits even if the activity
            // state was already saved.
            val transaction = manager.beginTransaction()
            if (null != mGentel) {
                transaction.hide(mGentel!!)
            }
            if (null != mList) {
                transaction.hide(mList!!)
            }
            transaction.commitAllowingStateLoss()

            val currentTag = savedInstanceState.getString("TAG_CURRENT")
            if ("TAG_GENEL" == currentTag) {
                switchGenel()
            } else if ("TAG_LIST" == currentTag) {
                switchList()
            }
        }
    }
    override fun switchGenel() {
        // Lookup order is the cached field, then the FragmentManager by tag, then a new instance
        // built from category. The !! below cannot fail because the last step always assigns.
        if (null == mGentel) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? TenderGenelFragment
            if (null == mGentel) {
                mGentel = TenderGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!,"TAG_GENEL")
    }

    override fun switchList() {
        if (null == mList) {
            mList = manager.findFragmentByTag("TAG_LIST") as? TenderListFragment
            if (null == mList) {
                mList = TenderListFragment.newInstance(category)
            }
        }
        switchContent(mList!!,  "TAG_LIST")
    }

    override fun initBottomNav() {
        // super runs first, then both radio buttons are relabelled with tender-specific strings.
        super.initBottomNav()
        val rbGenel = findViewById<RadioButton>(R.id.cost_rb_nav_genel) as RadioButton
        rbGenel.text = context().getString(R.string.cost_tender_genel_text)
        val rbList = findViewById<RadioButton>(R.id.cost_rb_nav_list) as RadioButton
        rbList.text = context().getString(R.string.cost_tender_list_text)
    }

}
