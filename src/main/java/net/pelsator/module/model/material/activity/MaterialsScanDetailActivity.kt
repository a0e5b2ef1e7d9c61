/*
 * Shows the materials of the scanned resources in tabbed pages, with a "select all / select none"
 * menu in the title bar. Creation asks the presenter for the scan bill using the UUID and model-ID
 * lists taken from the intent. The presenter answers through renderMaterials, and the first answer
 * builds the pager, tabs and page listener. The flag isAllSelected is shared by the menu click and
 * the page listener, and both then call updateSelectedState to keep the menu label in step.
 */
package net.pelsator.module.model.material.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.ui.YZNoScrollViewPager
import net.pelsator.module.model.R
import net.pelsator.module.model.contract.IMaterialContract
import net.pelsator.module.model.material.adapter.MaterialsScanPageAdapter
import net.pelsator.module.model.material.entity.VoMaterial
import net.pelsator.module.model.material.presenter.MaterialScanDetailPresenter
import net.pelsator.tab.tablayout.SlidingTabLayout

@Route(path = "/model/scan/detail")
class MaterialsScanDetailActivity: BaseActivity<IMaterialContract.IMaterialsScanDetailPresenter>(), IMaterialContract.IMaterialsScanDetailView {
    /**
     * Stays null until the first renderMaterials call, and that null is how renderMaterials tells
     * a first load from a refresh.
     */
    var adapter: MaterialsScanPageAdapter ?= null
        private set
    private var uuids: MutableList<String> = ArrayList()
    private var tabContainer: SlidingTabLayout ?= null
    private var modelIds: MutableList<String> = ArrayList()
    var tvSelected: TextView ?= null
        private set
    var isAllSelected: Boolean = false

    private var materials: List<VoMaterial> ?= null

    /**
     * The first result builds the whole pager via initView; later results only swap the list into
     * the existing adapter, so the pages and tabs are not rebuilt.
     */
    override fun renderMaterials(voMaterials: List<VoMaterial>) {
        materials = voMaterials
        if (adapter == null) {
            initView()
        } else {
            adapter!!.setList(materials)
            adapter!!.onRefresh()
        }
    }

    override fun createPresenter(): IMaterialContract.IMaterialsScanDetailPresenter {
        return MaterialScanDetailPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.model_activity_scan_material, R.string.base_material_trace, true, true)
        lightStatusBar()
        getData()
        initNav()
    }

    private fun initNav() {
        // The adapter gets the flag's value from before the flip. Starting from false, it receives
        // false, the flag becomes true and the label switches to "select none".
        tvSelected = addTextMenu(R.string.base_select_all, View.OnClickListener {
            adapter!!.onSelected(isAllSelected)
            isAllSelected = !isAllSelected
            updateSelectedState()
        })
        tvSelected!!.setTextColor(resources.getColor(R.color.common_text_color_black_1))
    }

    /**
     * The label names the action the next click takes: "select none" while everything is selected,
     * "select all" otherwise.
     */
    private fun updateSelectedState() {
        if (tvSelected == null) {
            return
        }
        if (isAllSelected) {
            tvSelected!!.text = getString(R.string.base_select_none)
        } else {
            tvSelected!!.text = getString(R.string.base_select_all)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pages start the member picker from this activity, so its reply is handed on to the
        // current page. Results a page started itself go to that page only.
        adapter?.getItem(findViewById<YZNoScrollViewPager>(R.id.model_material_scan_vp_frg_container).currentItem)?.onActivityResult(requestCode, resultCode, data)
    }

    fun getData() {
        presenter.getMaterialScanBill(uuids, modelIds)
    }

    override fun initIntent() {
        if (intent != null) {
            uuids = intent.getStringArrayListExtra("MODEL_RESOURCE_UUID")
            modelIds = intent.getStringArrayListExtra("MODEL_RESOURCE_MODEL_ID")
        }
    }

    private fun initView() {
        adapter = MaterialsScanPageAdapter(context(), fragmentManager, materials)
        findViewById<YZNoScrollViewPager>(R.id.model_material_scan_vp_frg_container).adapter = adapter
        tabContainer = findViewById<SlidingTabLayout>(R.id.tab_container)
        tabContainer!!.setViewPager(findViewById<YZNoScrollViewPager>(R.id.model_material_scan_vp_frg_container))
        // The limit equals the page count, so every page stays in memory and keeps its state while
        // the user switches tabs.
        findViewById<YZNoScrollViewPager>(R.id.model_material_scan_vp_frg_container).setOffscreenPageLimit(adapter!!.count)
        findViewById<YZNoScrollViewPager>(R.id.model_material_scan_vp_frg_container).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // On the page at index 1 the menu is hidden. On every page change the flag returns to
            // false and the adapter receives true, the same argument a click passes when the flag
            // was true. This leaves the adapter and the label as they are after a "select none"
            // click.
            override fun onPageSelected(position: Int) {
                if (tvSelected != null) {
                    if (position == 1) {
                        tvSelected!!.visibility = View.GONE
                    } else {
                        tvSelected!!.visibility = View.VISIBLE
                    }
                }
                isAllSelected = false
                adapter!!.onSelected(!isAllSelected)
                updateSelectedState()

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

}
