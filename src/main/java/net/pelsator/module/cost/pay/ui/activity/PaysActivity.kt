/*
 * Payment version of CostsActivity: it sets the shared CostService.MODULE to the all-payments type
 * and backs the two bottom tabs with a general fragment and a list fragment. Each fragment is
 * found by its tag or created with the category, then passed to switchContent under that tag. On
 * restore, the saved fragments are picked up and hidden before the tab named by TAG_CURRENT is
 * shown again.
 */
package net.pelsator.module.cost.pay.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.pay.ui.fragment.PayGenelFragment
import net.pelsator.module.cost.pay.ui.fragment.PaysListFragment

class PaysActivity : CostsActivity() {
    companion object {
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, PaysActivity::class.java)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }

    override fun setModule() {
        CostService.MODULE = ModuleEnum.PAYMENT_ALL.type
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        // On a fresh start the general tab is checked and its fragment shown.
        if (savedInstanceState == null) {
            findViewById<RadioButton>(R.id.cost_rb_nav_genel).isChecked = true
            switchGenel()
        } else {
            // After recreation the manager still holds the old fragments; taking them by tag
            // avoids adding copies, and hiding both leaves only the restored tab visible. A
            // TAG_CURRENT that is missing or matches neither tag leaves both hidden.
            this.mGentel = this.manager.findFragmentByTag("TAG_GENEL") as? PayGenelFragment
            this.mList = this.manager.findFragmentByTag("TAG_LIST") as? PaysListFragment
            this.manager.beginTransaction().also {
                this.mGentel?.let { gentel -> it.hide(gentel) }
                this.mList?.let { list -> it.hide(list) }
            }.commitAllowingStateLoss()
            when (savedInstanceState.getString("TAG_CURRENT")) {
                ("TAG_GENEL") -> {
                    switchGenel()
                }
                ("TAG_LIST") -> {
                    switchList()
                }
            }
        }
    }

    override fun switchGenel() {
        // The lookup goes to the field first, then to the manager by tag, and only then creates a
        // new instance, so each tag keeps one fragment.
        if (mGentel == null) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? PayGenelFragment
            if (mGentel == null) {
                mGentel = PayGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        if (mList == null) {
            mList = manager.findFragmentByTag("TAG_LIST") as? PaysListFragment
            if (mList == null) {
                mList = PaysListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, "TAG_LIST")
    }

    override fun initBottomNav() {
        super.initBottomNav()
        findViewById<RadioButton>(R.id.cost_rb_nav_genel).text = context().getString(R.string.cost_pay_genel_text)
        findViewById<RadioButton>(R.id.cost_rb_nav_list).text = context().getString(R.string.cost_pay_list_text)
    }
}
