/*
 * Hosts the treaty module's two tabs, a summary fragment and a list fragment, behind
 * CostsActivity's bottom navigation. setModule writes the treaty type into the shared
 * CostService.MODULE, which TreatyCreateActivity later passes to createTreaty. Fragments are
 * looked up by the tags TAG_GENEL and TAG_LIST before new ones are made, so after recreation the
 * restored instances are reused and shown through switchContent.
 */
package net.pelsator.module.cost.treaty.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.treaty.ui.fragment.TreatyGenelFragment
import net.pelsator.module.cost.treaty.ui.fragment.TreatysFragment

class TreatysActivity : CostsActivity() {

    private var listFragment: TreatysFragment? = null

    override fun setModule() {
        CostService.MODULE =  ModuleEnum.TREATY.type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        // A null state means a fresh start, so the summary button is checked and the summary tab
        // is shown.
        if (savedInstanceState == null) {
            val genelButton = findViewById(R.id.cost_rb_nav_genel) as RadioButton
            genelButton.isChecked = true
            switchGenel()
        } else {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? TreatyGenelFragment
            listFragment = manager.findFragmentByTag("TAG_LIST") as? TreatysFragment
            // On restore, both fragments are hidden first so that only the one named by
            // TAG_CURRENT becomes visible. If that tag is missing or unknown, both stay hidden.
            val transaction = manager.beginTransaction()
            if (mGentel != null) {
                transaction.hide(mGentel!!)
            }
            if (listFragment != null) {
                transaction.hide(listFragment!!)
            }
            // commitAllowingStateLoss lets the hide go through even if the state was already
            // saved, though the change may then be lost on a later restore.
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
        // The lookup order is the field, then the fragment manager by tag, then a new instance. A
        // fragment under the tag that is not a TreatyGenelFragment gives null, so a new one is
        // made.
        if (mGentel == null) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? TreatyGenelFragment
            if (mGentel == null) {
                mGentel = TreatyGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        if (listFragment == null) {
            listFragment = manager.findFragmentByTag("TAG_LIST") as? TreatysFragment
            if (listFragment == null) {
                listFragment = TreatysFragment.newInstance(category)
            }
        }
        switchContent(listFragment!!, "TAG_LIST")
    }

    override fun initBottomNav() {
        // The base navigation is set up first, and then the two buttons get treaty-specific
        // labels.
        super.initBottomNav()
        val cost_rb_nav_genel = findViewById(R.id.cost_rb_nav_genel) as RadioButton
        cost_rb_nav_genel.text = context().getString(R.string.cost_treaty_genel_text)
        val cost_rb_nav_list = findViewById(R.id.cost_rb_nav_list) as RadioButton
        cost_rb_nav_list.text = context().getString(R.string.cost_treaty_list_text)
    }

    companion object {

        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, TreatysActivity::class.java)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }


    }
}
