/*
 * Shows material lists as tabbed pages in a ViewPager and lets the user filter them through
 * MaterialsScreenActivity. The current filter lives in voMaterialScreen. The nav button sends it
 * out as JSON, onActivityResult reads the returned JSON and hands it to the pages through
 * pageAdapter.onScreen, and a tab change clears it and passes null. initView must run before any
 * filter arrives, since both the page listener and the result handler work through pageAdapter.
 */
package net.pelsator.module.model.material.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.module.model.R
import net.pelsator.module.model.constant.MaterialConstant
import net.pelsator.module.model.material.adapter.MaterialsPageAdapter
import net.pelsator.module.model.material.entity.VoMaterialScreen
import net.pelsator.tab.tablayout.SlidingTabLayout

/**
 * 模型材料清单界面
 * Materials activity
 *
 */
@Route(path = "/model/material")
class MaterialBillsActivity : BaseActivity<IBasePresenter<*>>() {

    /**
     * 过滤信息
     */
    private var voMaterialScreen: VoMaterialScreen? = null

    /**
     * 适配器
     */
    private var pageAdapter: MaterialsPageAdapter? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        createView(R.layout.model_activity_materials, R.string.model_material_form, true, true)
        lightStatusBar()
        initView()
        initNav()
    }

    /**
     * 初始化过滤功能
     * Init nav
     *
     */
    private fun initNav() {
        addImageMenu(R.drawable.base_ic_nav_screen, View.OnClickListener {
            // With no filter yet, an empty string is sent rather than serializing null.
            val jsonString = if (voMaterialScreen == null) "" else JsonSerializer.getInstance().serialize(voMaterialScreen)
            // onActivityResult matches this request code to read the filter back.
            startActivityForResult(MaterialsScreenActivity.getCallingIntent(context(), jsonString), MaterialConstant.MATERIAL_SCREEN_REUQST_CODE)
        })
    }

    /**
     * 初始化场景
     * Init view
     *
     */
    private fun initView() {
        pageAdapter = MaterialsPageAdapter(context(), fragmentManager)

        val tabLayout = findViewById<SlidingTabLayout>(R.id.tab_container)
        findViewById<ViewPager>(R.id.model_vp_container_materials).adapter = pageAdapter
        // Setting the limit to the page count keeps every page alive, so pages are not recreated
        // as the user swipes.
        findViewById<ViewPager>(R.id.model_vp_container_materials).offscreenPageLimit = pageAdapter?.count!!
        tabLayout.setViewPager(findViewById<ViewPager>(R.id.model_vp_container_materials))
        findViewById<ViewPager>(R.id.model_vp_container_materials).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only an active filter is dropped. Plain swipes without a filter do not call
            // onScreen. After a drop, the next nav tap sends an empty string.
            override fun onPageSelected(position: Int) {
                if (voMaterialScreen != null) {
                    voMaterialScreen = null
                    pageAdapter?.onScreen(null)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * No presenter, since this screen only hosts the pages and relays the filter.
     */
    override fun createPresenter(): IBasePresenter<*>? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter screen or missing data leaves the current filter unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            MaterialConstant.MATERIAL_SCREEN_REUQST_CODE -> {
                val jsonString = data.getStringExtra("MATERIAL_SCREEN")
                // An empty extra also keeps the old filter, so the filter screen cannot clear it
                // through this path.
                if (TextUtils.isEmpty(jsonString)) {
                    return
                }
                voMaterialScreen = JsonSerializer.getInstance().deserialize(jsonString, VoMaterialScreen::class.java)
                if (pageAdapter != null) {
                    pageAdapter?.onScreen(voMaterialScreen)
                }
            }
        }
    }

    companion object {
        /**
         * Builds the plain launch intent, because this screen reads no extras.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, MaterialBillsActivity::class.java)
        }
    }
}
