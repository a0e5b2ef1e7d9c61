/*
 * Hosts the reckon module's two tabbed pages, a summary page and a list page, switched with bottom
 * radio buttons. setModule writes the module and business types into static fields on CostService,
 * so later service calls see reckon values. Each page fragment is found in three ways: the cached
 * field, then the fragment manager by tag, then a new instance. The tag strings must match those
 * used in initFragment.
 */
package net.pelsator.module.cost.reckon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.BusinessEnum
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.reckon.ui.fragment.ReckonListFragment
import net.pelsator.module.cost.reckon.ui.fragment.ReckonsGenelFragment

class ReckonsActivity : CostsActivity(){

    /**
     * Assigns process-wide static fields, so whichever cost activity ran setModule last decides
     * the values CostService holds.
     */
    override fun setModule() {
        CostService.MODULE = ModuleEnum.RECKON.type
        CostService.BUSINESS= BusinessEnum.RECKONS.type
    }


    override fun initFragment(savedInstanceState: Bundle?) {
        // On a fresh start the summary radio button is checked before switchGenel, so the nav and
        // the shown page agree.
        if (savedInstanceState == null) {
            val radioButton = findViewById<RadioButton>(R.id.cost_rb_nav_genel)
            radioButton!!.isChecked = true
            switchGenel()
        } else {
            // After recreation the fragment manager has already restored the fragments, so they
            // are looked up by tag rather than created again, to avoid duplicates.
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? ReckonsGenelFragment
            mList = manager.findFragmentByTag("TAG_LIST") as? ReckonListFragment
            // Hides every restored page first, so only the page switched to below ends up showing.
            // If the saved tag matches neither page, both stay hidden.
            val transaction = manager.beginTransaction()
            if (null != mGentel) transaction.hide(mGentel!!)
            if (null != mList) transaction.hide(mList!!)
            // Uses commitAllowingStateLoss so the commit does not throw if the activity state has
            // already been saved.
            transaction.commitAllowingStateLoss()
            val tag = savedInstanceState.getString("TAG_CURRENT")
            if ("TAG_GENEL" == tag) {
                switchGenel()
            } else if ("TAG_LIST" == tag) {
                switchList()
            }
        }

    }

    override fun switchGenel() {
        if(mGentel==null){
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? ReckonsGenelFragment
            if(mGentel==null){
                // A new summary fragment is created only when neither the field nor the fragment
                // manager holds one. It is given the activity's category.
                mGentel = ReckonsGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        if(mList==null){
            mList = manager.findFragmentByTag("TAG_LIST") as? ReckonListFragment
            if(mList==null){
                // Follows the same lookup order as switchGenel, but for the list page under
                // TAG_LIST.
                mList = ReckonListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, "TAG_LIST")
    }

    override fun initBottomNav() {
        // Calls super first, so these reckon-specific labels replace whatever text the base nav
        // set.
        super.initBottomNav()
        var radioButton = findViewById<RadioButton>(R.id.cost_rb_nav_genel)
        radioButton.text=context().getString(R.string.cost_reckon_genel_text)
        radioButton = findViewById(R.id.cost_rb_nav_list)
        radioButton.text=context().getString(R.string.cost_reckon_list_text)
    }

    companion object {

        fun getCallingIntent(context: Context, category:String): Intent {
            val callingIntent = Intent(context, ReckonsActivity::class.java)
            // Passes the category as an extra under KEY_CATEGORY.
            callingIntent.putExtra("KEY_CATEGORY", category)
            return callingIntent
        }
    }
}
