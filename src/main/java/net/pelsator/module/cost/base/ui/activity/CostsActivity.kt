/*
 * Hosts two fragments, a cost overview and a cost list, in cost_fl_content and switches between
 * them with a bottom radio group, showing one and hiding the other. onCreate inflates the layout,
 * calls the subclass hook setModule, sets up the fragments, and only then installs the nav
 * listener. Both fragments are built with the category taken from the intent. Each is added under
 * a fixed tag, so the fragment manager can return it after recreation. The tag of the fragment on
 * screen is saved to the bundle and used to show that fragment again, and activity results are
 * passed on to both fragments.
 */
package net.pelsator.module.cost.base.ui.activity

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZRadioGroup
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.manager.CostManager
import net.pelsator.module.cost.base.model.entity.VoCostTemple
import net.pelsator.module.cost.base.ui.fragment.CostGenelFragment
import net.pelsator.module.cost.base.ui.fragment.CostListFragment
import net.pelsator.module.cost.estimate.ui.fragment.EstimateGenelFragment

/**
 * 成本文件主页
 */
abstract class CostsActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    companion object {
        private const val KEY_CATEGORY = "KEY_CATEGORY"
        private const val TAG_LIST = "TAG_LIST"
        private const val TAG_GENEL = "TAG_GENEL"
        private const val TAG_CURRENT = "TAG_CURRENT"
    }

    private val mManager: CostManager = CostManager()
    /**
     * 当前显示的Fragment
     */
    private var current: Fragment? = null
    /**
     * 成本概览界面
     */
    var mGentel: CostGenelFragment? = null
    /**
     * 成本列表
     */
    var mList: CostListFragment? = null
    /**
     * 合同分类
     */
    var category: String = "reckon"
        /**
         * Only initIntent changes it, and each fragment is built with the value current when it is
         * created.
         */
        private set

    private val voListTemples = ArrayList<VoCostTemple>()
    private var mVoCostTempleListStr: String? = ""
    private var name: String = ""
    private var navOpen: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.cost_activity_estimatecosts, 0, false)
        lightStatusBar()
        setModule()
        initFragment(savedInstanceState)
        initBottomNav()
    }
    /**
     * 获取传递的参数  合同分类
     */
    override fun initIntent() {
        intent?.let {
            val category = intent.getStringExtra(KEY_CATEGORY)
            if (!YZTextUtils.isNull(category)) {
                this.category = category
            }
        }
    }

    open fun initFragment(savedInstanceState: Bundle?) {
        // The nav listener is installed only after this in onCreate, so checking the button here
        // does not switch anything, and switchGenel has to be called directly.
        if (savedInstanceState == null) {//为空则启动首页
            val mRbNavGanel = findViewById<RadioButton>(R.id.cost_rb_nav_genel)!!
            mRbNavGanel.isChecked = true
            switchGenel()
        } else {//找到之前显示的Fragment恢复布局
            // After recreation the fragment manager still holds the fragments, so both are hidden
            // first, leaving only the saved one to be shown. current is null in this new instance,
            // so switchContent only shows the fragment it finds. With no saved tag, nothing is
            // shown.
            mGentel = manager.findFragmentByTag(TAG_GENEL) as? CostGenelFragment
            mList = manager.findFragmentByTag(TAG_LIST) as? CostListFragment
            val ft = manager.beginTransaction()
            mGentel?.let { ft.hide(mGentel) }
            mList?.let { ft.hide(mList) }
            ft.commitAllowingStateLoss()
            val tag = savedInstanceState.getString(TAG_CURRENT)
            if (TAG_GENEL == tag) {
                switchGenel()
            } else if (TAG_LIST == tag) {
                switchList()
            }
        }
    }

    /**
     * 底部导航
     */
    open fun initBottomNav() {
        val mRgNav = findViewById<YZRadioGroup>(R.id.cost_rg_nav)!!
        mRgNav.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.cost_rb_nav_genel -> switchGenel()
                R.id.cost_rb_nav_list -> switchList()
            }
        }
    }


    /**
     * 切换首页
     */
    open fun switchGenel() {
        // Uses the cached field first, then a fragment found under TAG_GENEL, and builds a new one
        // only when both are missing.
        if (mGentel == null) {
            mGentel = manager.findFragmentByTag(TAG_GENEL) as? EstimateGenelFragment
            if (mGentel == null) {
                mGentel = CostGenelFragment.newInstance(category)
            }
        }
        switchContent(mGentel!!, TAG_GENEL)
    }

    /**
     * 切换列表
     */
    open fun switchList() {
        if (mList == null) {
            mList = manager.findFragmentByTag(TAG_LIST) as? CostListFragment
            if (mList == null) {
                mList = CostListFragment.newInstance(category)
            }
        }
        switchContent(mList!!, TAG_LIST)
    }

    /**
     * 切换Contetnt
     * @param to
     */
    fun switchContent(to: Fragment, tag: String) {
        // First switch: the fragment is added if needed, then shown in its own transaction.
        if (current == null) {
            if (!to.isAdded) {
                // commitAllowingStateLoss lets the change run after state was saved, at the cost
                // of that change not surviving recreation.
                manager.beginTransaction().add(R.id.cost_fl_content, to, tag).commitAllowingStateLoss()
            }
            manager.beginTransaction().show(to).commitAllowingStateLoss()
            current = to
        } else {
            // Switching to the fragment that is already current does nothing.
            if (current !== to) {
                if (!to.isAdded) {
                    manager.beginTransaction().hide(current).add(R.id.cost_fl_content, to, tag).commitAllowingStateLoss()
                } else {
                    manager.beginTransaction().hide(current).show(to).commitAllowingStateLoss()
                }
                current = to
            }
        }
    }


    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to both fragments whenever they exist, hidden or not.
        mGentel?.onActivityResult(requestCode, resultCode, data)
        mList?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves null when nothing is shown, and initFragment then shows no fragment.
        outState.putString(TAG_CURRENT, current?.tag)
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * Called from onCreate before the fragments are set up.
     */
    abstract fun setModule()

}
