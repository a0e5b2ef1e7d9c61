/*
 * Shows one violation's details as two fragments, violation info and tower info, switched by a
 * bottom radio group. The toolbar title and a filter menu follow the visible tab. Only the
 * violation tab shows the filter menu, which opens the filter screen with the last confirmed
 * filter under request code 1. Each fragment is added once under a fixed tag and is afterwards
 * only hidden or shown. current holds the visible fragment, and its tag is saved so a recreated
 * activity can find the fragments again and show the same tab.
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
import net.pelsator.module.violation.model.entity.VoViolateDetailScreenData
import net.pelsator.module.violation.ui.fragment.TowerInfoFragment
import net.pelsator.module.violation.ui.fragment.ViolateInfoFragment

class ViolateDeatilActivity : BaseActivity<IBasePresenter<IBaseView>>(), IBaseView {

    private var violateFragment: ViolateInfoFragment? = null
    private var towerFragment: TowerInfoFragment? = null
    /**
     * The fragment currently shown, compared by identity in switchContent. It is null until the
     * first switch, including after recreation.
     */
    private var current: Fragment? = null

    /**
     * The filter handed to the filter screen. It starts as a default instance and is replaced only
     * by a confirmed result.
     */
    private var voScreenData: VoViolateDetailScreenData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.tower_violate_detail_activity, getString(R.string.tower_tx_violate_detail), true, true)
        lightStatusBar()
        if (voScreenData == null) {
            voScreenData = VoViolateDetailScreenData()
        }
        //初始化导航栏
        initNav()
        //初始化数据
        initData()
        //初始化界面
        initFragment(savedInstanceState)
        //初始化下面导航栏
        initBottomNav()

    }

    private var mImageMenu: ImageView? = null
    /*
    初始化
     */
    private fun initNav() {
        mImageMenu = addImageMenu(R.drawable.base_ic_nav_screen_new) {
            // Request code 1 is matched in onActivityResult to store the returned filter.
            startActivityForResult(ViolateDetailscreenActivity.getCallingIntent(context(), voScreenData), 1)
        }

    }

    private var isNotBundle: Boolean = false

    private fun initData() {
        intent
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        if (null == savedInstanceState) {
            // The button is checked before initBottomNav attaches its listener, so no change event
            // fires here. The first tab is shown by the explicit switchViolate call instead.
            val child = (findViewById(R.id.tower_rb_nav_violate) as RadioButton?)!!
            child.isChecked = true
            switchViolate()
        } else {
            // The manager may already hold fragments under these tags. Any that are found are
            // hidden, so only the saved tab is shown again. For example, if TAG_TOWER_INFO was
            // saved, both are hidden. switchStats then finds current null and the fragment already
            // added, so it only shows it.
            violateFragment = manager.findFragmentByTag("TAG_VIOLATE") as? ViolateInfoFragment
            towerFragment = manager.findFragmentByTag("TAG_TOWER_INFO") as? TowerInfoFragment
            val transaction = manager.beginTransaction()
            violateFragment?.let { transaction.hide(violateFragment) }
            towerFragment?.let { transaction.hide(towerFragment) }
            transaction.commitAllowingStateLoss()
            // If nothing was shown when state was saved, the tag is null and neither branch runs,
            // so no fragment is visible.
            val currentIndex = savedInstanceState.getString("TAG_CURRENT")
            if ("TAG_VIOLATE" == currentIndex) {
                switchViolate()
            } else if ("TAG_TOWER_INFO" == currentIndex) {
                switchStats()
            }
        }
    }

    private fun initBottomNav() {
        val radioGroup = (findViewById(R.id.statshow_rg_nav) as RadioGroup?)!!
        radioGroup.setOnCheckedChangeListener({ group, checkedId ->
            if (checkedId == R.id.tower_rb_nav_violate) {
                switchViolate()
            } else if (checkedId == R.id.tower_rb_nav_towerinfo) {
                switchStats()
            }
        })

    }

    /*
    切换到违规信息
     */
    private fun switchViolate() {
        toolBar.setTitle("违规信息")
        mImageMenu?.visibility = View.VISIBLE
        // Looks the fragment up by tag before creating a new one, so a fragment already held by
        // the manager is reused rather than added a second time.
        if (violateFragment == null) {
            violateFragment = manager.findFragmentByTag("TAG_VIOLATE") as? ViolateInfoFragment
            if (violateFragment == null) {
                violateFragment = ViolateInfoFragment()
                isNotBundle = true
            }
        }
        switchContent(violateFragment!!, "TAG_VIOLATE")
    }

    /*
    切换到塔吊信息
     */
    private fun switchStats() {
        toolBar.setTitle("塔吊信息")
        // The filter menu is available only on the violation tab.
        mImageMenu?.visibility = View.GONE
        if (towerFragment == null) {
            towerFragment = manager.findFragmentByTag("TAG_TOWER_INFO") as? TowerInfoFragment
            if (towerFragment == null) {
                towerFragment = TowerInfoFragment()
            }
        }
        switchContent(towerFragment!!, "TAG_TOWER_INFO")
    }

    /*
    Fragment 加载
     */
    private fun switchContent(to: Fragment, tag: String) {
        // On the first switch, the fragment is added if needed and then shown in a separate
        // transaction. This also unhides a fragment that was hidden during restore.
        if (null == current) {
            if (!to.isAdded) {
                manager.beginTransaction().add(R.id.tower_fl_content, to, tag).commitAllowingStateLoss()
            }
            manager.beginTransaction().show(to).commitAllowingStateLoss()
            current = to
        } else if (current !== to) {
            if (!to.isAdded) {
                manager.beginTransaction().hide(current).add(R.id.tower_fl_content, to, tag).commitAllowingStateLoss()
            } else {
                manager.beginTransaction().hide(current).show(to).commitAllowingStateLoss()
            }
            current = to
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the visible fragment's tag, which initFragment reads back. The tag is null if
        // nothing was shown.
        outState.putString("TAG_CURRENT", current?.tag)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The filter screen's confirmed filter is passed to it again when the menu next opens it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The cast allows a null extra, which clears the stored filter.
            voScreenData = data.getSerializableExtra("key_screen_data") as VoViolateDetailScreenData?
        }
    }

    companion object {
        /**
         * Builds the launch intent with the violation id under KEY_VIOLATE_ID.
         */
        fun getCallingIntent(context: Context, id: String): Intent {
            val intent = Intent(context, ViolateDeatilActivity::class.java)
            intent.putExtra("KEY_VIOLATE_ID", id)
            return intent
        }
    }
}
