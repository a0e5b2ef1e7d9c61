/*
 * Shows an alarm detail screen with two tabs, picked from a bottom radio group, and each tab shows
 * one fragment in a shared container. onCreate builds the view and adds a filter menu. It then
 * either opens the alarm tab or, after recreation, finds the fragments again by tag, hides them
 * and shows again the one whose tag was saved. switchViolate and switchStats get their fragment
 * when first needed and hand it to switchContent, which keeps the visible fragment in current. The
 * filter menu opens a screen with request code 1 and stores the filter data it returns.
 */
package net.pelsator.module.violation.ui.activity

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.tower.R
import net.pelsator.module.violation.model.entity.VoAlarmDetailScreenData
import net.pelsator.module.violation.ui.fragment.AlarmInfoFragment
import net.pelsator.module.violation.ui.fragment.TowerInfoAlarmFragment

class AlarmDeatilActivity : BaseActivity<IBasePresenter<IBaseView>>(), IBaseView {
    private var alarmFragment: AlarmInfoFragment? = null
    private var towerFragment: TowerInfoAlarmFragment? = null
    /**
     * The fragment that switchContent last showed; onSaveInstanceState saves its tag so that
     * recreation can show it again.
     */
    private var current: Fragment? = null

    private var mImageMenu: ImageView? = null

    private var isNotBundle: Boolean = false

    private var voScreenData: VoAlarmDetailScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_violate_detail_activity, getString(R.string.tower_tx_violate_detail), true, true)
        lightStatusBar()
        // Makes sure a filter object exists before the menu passes it to the filter screen.
        if (voScreenData == null) voScreenData = VoAlarmDetailScreenData()
        initNav()
        initData()
        initFragment(savedInstanceState)
        initBottomNav()
    }

    private fun initNav() {
        mImageMenu = addImageMenu(R.drawable.base_ic_nav_screen_new, {
            // Request code 1 matches the check in onActivityResult.
            startActivityForResult(AlarmDetailscreenActivity.getCallingIntent(context(), voScreenData), 1)
        })

    }

    private fun initData() {
        intent

    }

    private fun initFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // This runs before initBottomNav sets its listener, so checking the button switches
            // nothing and switchViolate is called directly.
            findViewById<RadioButton>(R.id.tower_rb_nav_violate).isChecked = true
            switchViolate()
        } else {
            alarmFragment = manager.findFragmentByTag("TAG_ALARM") as? AlarmInfoFragment
            towerFragment = manager.findFragmentByTag("TAG_TOWER_INFO") as? TowerInfoAlarmFragment
            // After recreation current is null, so switchContent will only show its target; hiding
            // every fragment found here keeps the other one from also being visible.
            val transaction = manager.beginTransaction()
            if (alarmFragment != null) {
                transaction.hide(alarmFragment)
            }
            if (towerFragment != null) {
                transaction.hide(towerFragment)
            }
            transaction.commitAllowingStateLoss()
            // If the saved tag is null or matches neither tag, neither branch runs and no fragment
            // is shown.
            val current = savedInstanceState.getString("TAG_CURRENT")
            if ("TAG_ALARM" == current) {
                switchViolate()
            } else if ("TAG_TOWER_INFO" == current) {
                switchStats()
            }
        }
    }

    private fun initBottomNav() {
        findViewById<RadioGroup>(R.id.statshow_rg_nav).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.tower_rb_nav_violate) {
                switchViolate()
            } else if (checkedId == R.id.tower_rb_nav_towerinfo) {
                switchStats()
            }
        }
    }

    private fun switchViolate() {
        toolBar.title = "报警信息"
        mImageMenu?.visibility = View.VISIBLE
        // Looking up the tag before creating a new fragment keeps a second instance from being
        // added when the manager already holds one.
        if (alarmFragment == null) {
            alarmFragment = manager.findFragmentByTag("TAG_ALARM") as? AlarmInfoFragment
            if (alarmFragment == null) {
                alarmFragment = AlarmInfoFragment()
                isNotBundle = true
            }
        }
        switchContent(alarmFragment!!, "TAG_ALARM")
    }

    private fun switchStats() {
        toolBar.title = "塔吊信息"
        // The filter menu is visible only while the alarm tab is active.
        mImageMenu?.visibility = View.GONE
        if (towerFragment == null) {
            towerFragment = manager.findFragmentByTag("TAG_TOWER_INFO") as? TowerInfoAlarmFragment
            if (towerFragment == null) {
                towerFragment = TowerInfoAlarmFragment()
            }
        }
        switchContent(towerFragment!!, "TAG_TOWER_INFO")
    }

    /**
     * With nothing shown yet, the target is added if needed and then shown. When a different
     * fragment is shown, it is hidden and the target is added or shown in one transaction. When
     * the target is already current, nothing happens.
     */
    private fun switchContent(target: Fragment, tag: String) {
        if (current == null) {
            if (!target.isAdded) {
                manager.beginTransaction().add(R.id.tower_fl_content, target, tag).commitAllowingStateLoss()
            }
            manager.beginTransaction().show(target).commitAllowingStateLoss()
            current = target
        } else if (current !== target) {
            if (!target.isAdded) {
                manager.beginTransaction().hide(current).add(R.id.tower_fl_content, target, tag).commitAllowingStateLoss()
            } else {
                manager.beginTransaction().hide(current).show(target).commitAllowingStateLoss()
            }
            current = target
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the tag given when the fragment was added, either "TAG_ALARM" or "TAG_TOWER_INFO",
        // or null if nothing was shown.
        outState.putString("TAG_CURRENT", current?.tag)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filter screen's confirmed filter is passed to it again when the menu next opens it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Replaces the previous filter object with the one returned.
            voScreenData = data.getSerializableExtra("key_screen_data") as VoAlarmDetailScreenData?
        }
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        // No presenter is created; the activity itself implements IBaseView.
        return null
    }


    companion object {
        /**
         * Puts the given id in the intent under the extra "KEY_VIOLATE_ID".
         */
        fun getCallingIntent(context: Context, id: String): Intent {
            return Intent(context, AlarmDeatilActivity::class.java).apply {
                putExtra("KEY_VIOLATE_ID", id)
            }
        }
    }


}
