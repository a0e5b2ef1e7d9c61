/*
 * Screen at /scan/mixin that shows a mixin's pages in a ViewPager with sliding tabs, and it swaps
 * toolbar buttons to match the selected page. The mixin id comes from the launch intent and is
 * passed to the pager adapter and to the edit screen. The edit button opens the edit screen for a
 * result, and when that result is OK the property page is refreshed. The add button asks the
 * document page to load its data, and results for the document request code are forwarded to that
 * page.
 */
package net.pelsator.module.scan.mixin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.scan.R
import net.pelsator.module.scan.mixin.adapter.MixinPagerAdapter
import net.pelsator.module.scan.mixin.fragment.MixinPropertiesFragment
import net.pelsator.module.scan.mixin.type.MixinTypeEnum
import net.pelsator.tab.tablayout.SlidingTabLayout

/**
 * Description: 构件属性页面
 */
@Route(path = "/scan/mixin")
class MixinActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    /**
     * Buttons that showNav switches: the one passed in is shown and every other one is hidden.
     */
    private val navList: MutableList<ImageView> = ArrayList()
    private lateinit var ivEditNav: ImageView
    private lateinit var ivAddNav: ImageView
    private lateinit var adapter: MixinPagerAdapter
    /**
     * Stays empty until initIntent reads it, and the adapter keeps whatever value it holds when
     * initView builds it.
     */
    private var mixinId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.scan_activity_mixin, R.string.scan_mixins_title, true)
        initView()
        lightStatusBar()
        initNav()
    }

    override fun initIntent() {
        mixinId = intent.getStringExtra(KEY_MIXIN_ID)
    }

    private fun initNav() {
        // Uses KEY_REQUEST_EDIT_CODE so onActivityResult can tell this result apart from document
        // results.
        ivEditNav = addImageMenu(R.drawable.base_nav_edit, View.OnClickListener {
            startActivityForResult(MixinPropertiesEditActivity.getCallintIntent(context(), mixinId), KEY_REQUEST_EDIT_CODE)
        })
        ivEditNav.visibility = View.VISIBLE
        // The loop index is also used as the pager position, so the order of getFuncValues must
        // match the adapter's page order. Only DOCUMENT entries are acted on.
        ivAddNav = addImageMenu(R.drawable.base_nav_add, View.OnClickListener {
            val size = MixinTypeEnum.getFuncValues().size
            for (i in 0..(size - 1)) {
                val typeEnum = MixinTypeEnum.getFuncValues()[i]
                when (typeEnum) {
                    MixinTypeEnum.DOCUMENT -> {
                        val fragment = adapter.getItem(i)
                        fragment?.loadData()
                    }
                    else -> {
                    }
                }
            }

        })
        // Hidden at first while the edit button is visible; after that, onPageSelected picks one
        // of them through showNav.
        ivAddNav.visibility = View.GONE
        navList.add(ivEditNav)
        navList.add(ivAddNav)
    }

    private fun initView() {
        val viewPager = findViewById(R.id.scan_mixins_vp_frg_container) as ViewPager
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The position indexes getFuncValues directly. Pages of any type other than PROPERTY
            // or DOCUMENT leave the buttons as they are.
            override fun onPageSelected(position: Int) {
                val typeEnum = MixinTypeEnum.getFuncValues()[position]
                when (typeEnum) {
                    MixinTypeEnum.PROPERTY -> showNav(ivEditNav)
                    MixinTypeEnum.DOCUMENT -> showNav(ivAddNav)
                    else -> {
                    }
                }
            }
        })
        adapter = MixinPagerAdapter(context(), fragmentManager, mixinId)
        viewPager.adapter = adapter
        val tabLayout = findViewById(R.id.tab_container) as SlidingTabLayout
        // Looks up the same ViewPager again by id so the tabs follow its pages.
        tabLayout.setViewPager(findViewById(R.id.scan_mixins_vp_frg_container) as ViewPager)
    }

    fun showNav(nav: ImageView) {
        for (view in navList) {
            if (view == nav) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == KEY_REQUEST_EDIT_CODE) {
            val size = MixinTypeEnum.getFuncValues().size
            for (i in 0..(size - 1)) {
                val typeEnum = MixinTypeEnum.getFuncValues()[i]
                when (typeEnum) {
                    // Only the first PROPERTY page is refreshed, and only if its fragment is a
                    // MixinPropertiesFragment. The break ends the search there.
                    MixinTypeEnum.PROPERTY -> {
                        val fragment = adapter.getItem(i)
                        if (fragment is MixinPropertiesFragment) {
                            fragment.refresh()
                        }
                        break
                    }
                    else -> {
                    }
                }
            }
        } else if (requestCode == KEY_REQUEST_DOCUMENT_CODE){
            val size = MixinTypeEnum.getFuncValues().size
            for (i in 0..(size - 1)) {
                val typeEnum = MixinTypeEnum.getFuncValues()[i]
                when (typeEnum) {
                    // Passes the request code, result code and data unchanged to the fragment of
                    // the first DOCUMENT page.
                    MixinTypeEnum.DOCUMENT -> {
                        val fragment = adapter.getItem(i)
                        fragment?.onActivityResult(requestCode, resultCode, data)
                        break
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The screen runs without a presenter.
     */
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    companion object {

        val KEY_MIXIN_ID = "mixinId"
        /**
         * The two codes must differ, because onActivityResult branches on them.
         */
        val KEY_REQUEST_EDIT_CODE = 0x101
        private val KEY_REQUEST_DOCUMENT_CODE = 0x11
    }
}
