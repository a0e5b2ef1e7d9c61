/*
 * Lets the user page through the work styles in a ViewPager, mark one with a check box and save it
 * to AppBaseCache. currentSelectType holds the marked style and currentType holds the page on
 * screen. The check box shows whether the two match. Nothing is written to the cache until the
 * confirm view is tapped.
 */
package net.pelsator.sollavia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import kotlinx.android.synthetic.main.activity_select_work_style.*

import net.pelsator.sollavia.R
import net.pelsator.sollavia.ui.adapter.WorkStylePagerAdapter
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.cache.AppBaseCache
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.base.ui.YZActivityManager

class SelectWorkStyleActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    /**
     * Read once when the activity is created, so the style already saved starts checked.
     */
    private var currentSelectType : Int = AppBaseCache.getInstance().workStyle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.activity_select_work_style, R.string.main_select_work_style, true, true)
        lightStatusBar()
        initView()
    }

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }


    /**
     * Starts at 0 because a ViewPager opens on its first page, the vertical style.
     */
    private var currentType = 0
    private fun initView() {
        val adapter = WorkStylePagerAdapter(this)
        main_cb_work_style.isChecked = currentSelectType == currentType
        // Checking the box marks the visible page as the choice. Unchecking the chosen page is
        // undone, so one style always stays marked. Unchecking any other page changes nothing;
        // this also happens when onPageSelected sets the box to false.
        main_cb_work_style.setOnCheckedChangeListener { compoundButton, newValue ->
            if (newValue) {
                currentSelectType = currentType
            } else if (currentSelectType == currentType) {
                // the selected style cannot be unchecked
                compoundButton.isChecked = true
            }
        }
        main_vp_work_style.adapter = adapter
        main_vp_work_style.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Page indexes match the cached codes: 0 vertical, 1 horizontal, 2 none. For example,
            // with style 1 saved, swiping to page 1 sets the box to true. That fires the listener
            // above, which rewrites currentSelectType with the same value.
            override fun onPageSelected(position: Int) {
                currentType = position
                when (position) {
                    0 -> {
                        main_tv_work_style.setText(getText(R.string.main_work_style_vertical))
                        main_cb_work_style.isChecked =currentSelectType == currentType
                    }
                    1 -> {
                        main_tv_work_style.setText(getText(R.string.main_work_style_horizontal))
                        main_cb_work_style.isChecked =currentSelectType == currentType
                    }
                    2 -> {
                        main_tv_work_style.setText(getText(R.string.main_work_style_none))
                        main_cb_work_style.isChecked =currentSelectType == currentType
                    }
                }
            }
        })
        main_ci_work_style.setViewPager(main_vp_work_style)
        main_tv_work_style_ensure.setOnClickListener {
            // The cache is written before leaving, so screens that read workStyle later, such as
            // EditWorkActivity in onResume, see the new value.
            AppBaseCache.getInstance().setWorkStyle(currentSelectType)
            YZActivityManager.getInstance().popAllActivityUntillOne(MainActivity::class.java)
        }
    }


    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, SelectWorkStyleActivity::class.java)
        }
    }

}
