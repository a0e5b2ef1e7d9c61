/*
 * Hosts the adjustment cost screens as two switchable fragments, an overview (genel) page and a
 * list page, chosen with the bottom-nav radio buttons. setModule puts the all-adjustment module
 * type into the shared static CostService.MODULE, and the dialogs in the fragments later overwrite
 * it with one specific adjustment type. On first start the genel button is checked and its
 * fragment is shown. After recreation both fragments are recovered by tag, and the page saved
 * under "TAG_CURRENT" is shown again.
 */
package net.pelsator.module.cost.change.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.api.CostService
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.ui.activity.CostsActivity
import net.pelsator.module.cost.change.ui.fragment.ChangesGenelFragment
import net.pelsator.module.cost.change.ui.fragment.ChangesListFragment

class ChangesActivity : CostsActivity() {

    override fun setModule() {
        CostService.MODULE = ModuleEnum.ADJUSTMENT_ALL.type
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val rbGenel = findViewById<RadioButton>(R.id.cost_rb_nav_genel)
            rbGenel.isChecked = true
            switchGenel()
        } else {
            // Recreated fragments are looked up by the same tags that switchGenel and switchList
            // pass to switchContent. Both are hidden in one transaction, so only the page picked
            // below becomes visible.
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? ChangesGenelFragment
            mList = manager.findFragmentByTag("TAG_LIST") as? ChangesListFragment
            val ft = manager.beginTransaction()
            if (mGentel != null) ft.hide(mGentel!!)
            if (mList != null) ft.hide(mList!!)
            ft.commitAllowingStateLoss()

            val tag = savedInstanceState.getString("TAG_CURRENT")
            // A missing or unknown saved tag leaves both pages hidden.
            if ("TAG_GENEL" == tag) {
                switchGenel()
            } else if ("TAG_LIST" == tag) {
                switchList()
            }
        }
    }

    override fun switchGenel() {
        // Reuses the cached fragment first, then one found by tag, and builds a new one with the
        // category only if neither exists. This avoids adding a second fragment under the same
        // tag.
        if (mGentel == null) {
            mGentel = manager.findFragmentByTag("TAG_GENEL") as? ChangesGenelFragment
            if (mGentel == null) {
                mGentel = ChangesGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!, "TAG_GENEL")
    }

    override fun switchList() {
        if (mList == null) {
            mList = manager.findFragmentByTag("TAG_LIST") as? ChangesListFragment
            if (mList == null) {
                mList = ChangesListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, "TAG_LIST")
    }

    override fun initBottomNav() {
        super.initBottomNav()
        findViewById<RadioButton>(R.id.cost_rb_nav_genel).text = context().getString(R.string.cost_change_genel_text)
        findViewById<RadioButton>(R.id.cost_rb_nav_list).text = context().getString(R.string.cost_change_list_text)
    }

    companion object {
        fun getCallingIntent(context: Context, category: String): Intent {
            val intent = Intent(context, ChangesActivity::class.java)
            intent.putExtra("KEY_CATEGORY", category)
            return intent
        }
    }
}
