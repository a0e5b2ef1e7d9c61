/*
 * Shows three model lists (recent, all and sets) in one container and switches among them with a
 * bottom radio group, keeping each fragment added and only hiding or showing it. onCreate builds
 * the layout, restores fragments found by tag after recreation, wires the radio group, then asks
 * the presenter hasRecent, which answers through renderRecent to pick the starting tab. The field
 * current holds the visible fragment; its tag is saved in onSaveInstanceState and read back by
 * initFragment, so the same tab returns after recreation.
 */
package net.pelsator.module.model.ui.activity

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZRadioGroup
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IModelContract
import net.pelsator.module.model.presenter.ModelsPresenter
import net.pelsator.module.model.ui.fragment.AllModelsFragment
import net.pelsator.module.model.ui.fragment.ModelSetsFragment
import net.pelsator.module.model.ui.fragment.RecentModelsFragment

@Route(path = "/model/list")
class ModelsActivity : BaseActivity<IModelContract.IModelsPresenter>(), IModelContract.IModelsView {
    /**
     * Fragment tags double as the values stored under TAG_CURRENT, so initFragment can compare the
     * saved string with them directly.
     */
    private val TAG_RECENT = "TAG_RECENT"
    private val TAG_ALL = "TAG_ALL"
    private val TAG_GROUP = "TAG_GROUP"
    private val TAG_CURRENT = "TAG_CURRENT"
    private var recentFragment: RecentModelsFragment? = null
    private var allFragment: AllModelsFragment? = null
    private var groupFragment: ModelSetsFragment? = null
    /**
     * The visible fragment; null until the first switchContent, which then only shows and never
     * hides.
     */
    private var current: Fragment? = null
    companion object {
        fun getCallingIntent(context: Context): Intent = Intent(context, ModelsActivity::class.java)
    }
    /**
     * Checking the button may also fire the group listener; the repeated switch is then a no-op
     * because switchContent skips a fragment that is already current.
     */
    override fun renderRecent(recent: Boolean) {
        if(recent) {
            var rb = findViewById<RadioButton>(R.id.model_rb_nav_recent)
            rb.isChecked = true
            switchRecent()
        }else {
            var rb = findViewById<RadioButton>(R.id.model_rb_nav_all)
            rb.isChecked = true
            switchAll()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        createView(R.layout.model_activity_model_list)
        lightStatusBar()
        initFragment(savedInstanceState)
        initBottomNav()
        // Called last so the fragments and the listener exist before renderRecent runs.
        presenter.hasRecent()
    }

    override fun createPresenter() = ModelsPresenter()

    override fun onSaveInstanceState(outState: Bundle) {
        super<BaseActivity>.onSaveInstanceState(outState)
        // Null when no tab has been shown yet; initFragment then matches no branch and shows
        // nothing.
        outState.putString(TAG_CURRENT, current?.tag)
    }

    /**
     * After recreation the manager still holds the old fragments, so each is looked up by tag and
     * hidden before the saved tab is shown. current is null at this point, so switchContent only
     * shows that fragment without hiding others.
     */
    private fun initFragment(savedInstanceState: Bundle?) {
        if(savedInstanceState != null) {
            recentFragment = manager.findFragmentByTag(TAG_RECENT) as? RecentModelsFragment
            allFragment = manager.findFragmentByTag(TAG_ALL) as? AllModelsFragment
            groupFragment = manager.findFragmentByTag(TAG_GROUP) as? ModelSetsFragment
            manager.beginTransaction().apply {
                if(recentFragment != null) {
                    hide(recentFragment)
                }
                if(allFragment != null) {
                    hide(allFragment)
                }
                if(groupFragment != null) {
                    hide(groupFragment)
                }
            }.commitAllowingStateLoss()
            // Local variable that shadows the field; it holds only the saved tag string.
            var current = savedInstanceState.getString(TAG_CURRENT)
            if(TAG_RECENT == current) {
                switchRecent()
            }else if(TAG_ALL == current) {
                switchAll()
            }
            else if(TAG_GROUP == current) {
                switchGroup()
            }
        }
    }

    /**
     * Shows or hides the bottom navigation.
     */
    fun updateBottom(visible: Boolean) {
        if(visible)
        {
            var nav = findViewById<YZRadioGroup>(R.id.model_rg_nav)
            nav.visibility = View.VISIBLE
        }
        else
        {
            var nav = findViewById<YZRadioGroup>(R.id.model_rg_nav)
            // GONE, unlike INVISIBLE, also frees the space the bar took in the layout.
            nav.visibility = View.GONE
        }
    }

    private fun initBottomNav() {
        var nav = findViewById<YZRadioGroup>(R.id.model_rg_nav)
        nav.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if(checkedId == R.id.model_rb_nav_recent) {
                    switchRecent()
                }else if(checkedId == R.id.model_rb_nav_all) {
                    switchAll()
                }else if(checkedId == R.id.model_rb_nav_group) {
                    switchGroup()
                }
            }
        })
    }

    /**
     * Reuses the cached field, then a fragment found by tag, and creates a new one only if neither
     * exists, so no duplicate is added under the same tag.
     */
    private fun switchRecent() {
        if(recentFragment == null) {
            recentFragment = manager.findFragmentByTag(TAG_RECENT) as? RecentModelsFragment
            if(recentFragment == null) {
                recentFragment = RecentModelsFragment.newInstance()
            }
        }
        switchContent(recentFragment!!, TAG_RECENT)
    }

    private fun switchAll() {
        if(allFragment == null) {
            allFragment = manager.findFragmentByTag(TAG_ALL) as? AllModelsFragment
            if(allFragment == null) {
                allFragment = AllModelsFragment.newInstance()
            }
        }
        switchContent(allFragment!!, TAG_ALL)
    }
    private fun switchGroup() {
        if(groupFragment == null) {
            groupFragment = manager.findFragmentByTag(TAG_GROUP) as? ModelSetsFragment
            if(groupFragment == null) {
                groupFragment = ModelSetsFragment()
            }
        }
        switchContent(groupFragment!!, TAG_GROUP)
    }

    /**
     * Example: from recent to all for the first time, one transaction hides recent and adds all
     * with TAG_ALL; going back later hides all and shows recent. Switching to the fragment already
     * current does nothing.
     */
    private fun switchContent(current: Fragment, tag: String) {
        if(this.current == null) {
            // On the first switch a restored fragment is already added, so only the show
            // transaction runs.
            if(!current.isAdded) {
                manager.beginTransaction()
                        .add(R.id.model_fl_model_list, current, tag)
                        .commitAllowingStateLoss()
            }
            manager.beginTransaction()
                    .show(current)
                    .commitAllowingStateLoss()
            this.current = current
        }else if(this.current != current) {
            if(!current.isAdded) {
                manager.beginTransaction()
                        .hide(this.current)
                        .add(R.id.model_fl_model_list, current, tag)
                        .commitAllowingStateLoss()
            }else {
                manager.beginTransaction()
                        .hide(this.current)
                        .show(current)
                        .commitAllowingStateLoss()
            }
            this.current = current;
        }
    }

    /**
     * Does nothing if the sets tab has never been opened, since groupFragment is still null.
     */
    fun loadGroupData() {
        groupFragment?.loadData()
    }
}
