/*
 * Hosts two fragments, a project overview and a statistics chart, in one container and switches
 * between them with a bottom radio group. On a fresh start the overview tab is checked and shown.
 * After the activity is recreated, both fragments are found again by tag and hidden, and then only
 * the one whose tag was saved in onSaveInstanceState is shown. switchContent keeps the visible
 * fragment in current: it adds a fragment on its first use and hides the one shown before. The
 * province and enterprise name extras are passed on only to the overview fragment.
 */
package net.pelsator.module.user.project.ui.activity

import android.app.Fragment
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.common.util.YzBigIntentUtils
import net.pelsator.module.user.R
import net.pelsator.module.user.project.ui.fragment.EnterpriseOverviewFragment
import net.pelsator.module.user.project.ui.fragment.EnterpriseStatisticFragment

@Route(path = "/user/enterprise/statistic")
class EnterpriseStatisticActivity : BaseActivity<IBasePresenter<IBaseView>>(), IBaseView {
    /**
     * 当前显示的 fragment
     */
    private var current: Fragment? = null
    /**
     * 统计图表
     */
    private var statistic: EnterpriseStatisticFragment? = null
    /**
     * 项目概览
     */
    private var overview: EnterpriseOverviewFragment? = null
    /**
     *省份
     */
    private var province: String = ""
    /**
     * 企业名称
     */
    private var enterpriseName: String = ""
    /**
     * Set only when switchOverView builds a new overview fragment, so its arguments are attached
     * once, before it is added; an overview found by tag keeps the arguments it already has.
     */
    private var isNotBundle: Boolean = false

    companion object {
        /**
         * 地区筛选 - 统计图表
         */
        private const val TAG_STATS = "TAG_STATS"
        /**
         * 项目概览
         */
        private const val TAG_OVERVIEW = "TAG_OVERVIEW"
        /**
         * 当前显示的 fragment 的 tag
         */
        private const val TAG_CURRENT = "TAG_CURRENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_enterprise_stat_activity, R.string.user_function_projectstats_title, true, true)
        lightStatusBar()
        initData()
        // initFragment runs before initBottomNav, so checking the overview button on a fresh start
        // fires no listener; the explicit switchOverView call does the switch instead.
        initFragment(savedInstanceState)
        initBottomNav()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        if (intent != null) {
            province = intent.getStringExtra("/statshow/projectstat/province/key") ?: ""
            enterpriseName = intent.getStringExtra("/statshow/projectstat/enterprise/name/key") ?: ""
        }
    }

    private fun initFragment(bundle: Bundle?) {
        // 第一次启动时选中第0个tab
        if (bundle == null) {
            val navProjectSelect = findViewById<RadioButton>(R.id.statshow_rb_nav_overview)
            navProjectSelect!!.isChecked = true
            switchOverView()
        } else {
            overview = manager.findFragmentByTag(TAG_OVERVIEW) as? EnterpriseOverviewFragment
            statistic = manager.findFragmentByTag(TAG_STATS) as? EnterpriseStatisticFragment
            // current is null after recreation, so hiding both restored fragments here lets
            // switchContent's first branch show only the saved one. If no tag was saved, both
            // fragments stay hidden and no radio button is changed.
            manager.beginTransaction().apply {
                if (overview != null) {
                    hide(overview!!)
                }
                if (statistic != null) {
                    hide(statistic!!)
                }
            }.commitAllowingStateLoss()
            val tag = bundle.getString(TAG_CURRENT)
            if (TAG_OVERVIEW == tag) {
                switchOverView()
            } else if (TAG_STATS == tag) {
                switchStats()
            }
        }
    }

    /**
     * 初始化底部按钮事件
     */
    private fun initBottomNav() {
        val navRadioGroup = findViewById<RadioGroup>(R.id.statshow_rg_nav)
        navRadioGroup!!.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.statshow_rb_nav_overview) {
                switchOverView()
            } else if (i == R.id.statshow_rb_nav_stats) {
                switchStats()
            }
        }
    }

    /**
     * switch overview
     */
    private fun switchOverView() {
        // A cached reference is reused. Otherwise the fragment is looked up by tag, and a new one
        // is created only if neither exists.
        if (null == overview) {
            overview = manager.findFragmentByTag(TAG_OVERVIEW) as? EnterpriseOverviewFragment
            if (null == overview ) {
                overview = EnterpriseOverviewFragment()
                isNotBundle = true
            }
        }
        val args = Bundle()
        // Arguments are set only when province is not empty. The enterprise name is passed even
        // when it is empty, and with an empty province the overview gets no arguments at all.
        if (!YZTextUtils.isNull(province)){
            args.putString("/statshow/projectstat/province/key", province)
            args.putString("/statshow/projectstat/enterprise/name/key", enterpriseName)
            if(isNotBundle) {
                overview!!.arguments = args
                isNotBundle = false
            }
        }
        switchContent(overview!!, TAG_OVERVIEW)
    }

    /**
     *show stats
     */
    private fun switchStats() {
        if (null == statistic) {
            statistic = manager.findFragmentByTag(TAG_STATS) as? EnterpriseStatisticFragment
            if (null == statistic) {
                // The statistics fragment receives all of the intent's extras, not just the two
                // keys given to the overview.
                statistic = EnterpriseStatisticFragment.newInstance(intent.extras)
            }
        }
        switchContent(statistic!!, TAG_STATS)
    }

    /**
     * If nothing is shown yet, the fragment is added when needed and then shown in a separate
     * transaction. Otherwise the previous fragment is hidden in the same transaction that adds or
     * shows the new one. Asking for the fragment that is already current does nothing.
     */
    private fun switchContent(fragment: Fragment, tag: String) {
        if (null == current) {
            if (!fragment.isAdded) {
                manager.beginTransaction().add(R.id.statsshow_fl_content, fragment, tag).commitAllowingStateLoss()
            }
            manager.beginTransaction().show(fragment).commitAllowingStateLoss()
            current = fragment
        } else if (current !== fragment) {
            if (!fragment.isAdded) {
                manager.beginTransaction().hide(current!!).add(R.id.statsshow_fl_content, fragment, tag).commitAllowingStateLoss()
            } else {
                manager.beginTransaction().hide(current!!).show(fragment).commitAllowingStateLoss()
            }
            current = fragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This stores null when no fragment has been shown, and the restore path in initFragment
        // then matches neither tag.
        outState.putString(TAG_CURRENT, current?.tag)
    }

    override fun onDestroy() {
        // 退出时用跳转时保存的值恢复 belongtoId
        val belongtoId = YzBigIntentUtils.getInstance().extra
        if (belongtoId != null) {
            AppBaseCache.getInstance().belongtoId = belongtoId as String
        }
        super.onDestroy()
    }
}
