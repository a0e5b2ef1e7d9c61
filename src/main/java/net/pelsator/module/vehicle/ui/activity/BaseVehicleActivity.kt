/*
 * Hosts a two-page pager, car info first and weighing records second, with one toolbar icon that
 * opens the filter screen for the selected page. Each page keeps its own filter object. The icon's
 * click handler reads that object at tap time and passes it to the filter screen. The filter
 * screen returns an edited copy through onActivityResult, and that copy replaces the stored filter
 * for the next launch. Request code 1 always means the car info filter and 2 the record filter.
 */
package net.pelsator.module.vehicle.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import kotlinx.android.synthetic.main.vehicle_activity_vehicle_main.*

import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.vehicle.R
import net.pelsator.module.vehicle.model.entity.VoCarInfoScreenData
import net.pelsator.module.vehicle.model.entity.VoCarRecordScreenData
import net.pelsator.module.vehicle.ui.fragment.CarInfoFragment
import net.pelsator.module.vehicle.ui.fragment.CarRecordFragment
import net.pelsator.tab.tablayout.listener.OnTabSelectListener

/**
 * 车辆模块页面，包含车辆信息和称重记录两个标签
 */
abstract class BaseVehicleActivity : BaseActivity<IBasePresenter<IBaseView>>() {

    //车辆信息
    private var carFragment: CarInfoFragment? = null
    //称重记录
    private var mWeightFragment: CarRecordFragment? = null


    /**
     * Set only by initNav. The tab listener rewires clicks through this reference, so those calls
     * do nothing until initNav has assigned it.
     */
    var imageMenu: ImageView? = null
        private set

    private var pagerAdapter: CommonFragmentAdapter? = null

    /**
     * Each filter is passed as is to its screening screen and replaced wholesale by the one that
     * comes back, never merged.
     */
    private var mVoCarInfoScreenData: VoCarInfoScreenData? = null //车辆信息筛选
    private var mVoCarRecordScreenData: VoCarRecordScreenData? = null //称重记录筛选

    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.vehicle_activity_vehicle_main, 0, true)
        lightStatusBar()
        initView()
        // The filters are created after initView but before any tap can fire, so the click
        // handlers never pass null on first use.
        if (mVoCarInfoScreenData == null) {
            mVoCarInfoScreenData = VoCarInfoScreenData()
        }
        if (mVoCarRecordScreenData == null) {
            mVoCarRecordScreenData = VoCarRecordScreenData()
        }
        // Runs last so the icon exists and starts wired to the car info filter with request code
        // 1, matching page 0.
        initNav()
    }

    private fun initView() {

        vehicle_vp_view.setScrollable(false)
        //Fragment适配器
        pagerAdapter = CommonFragmentAdapter(fragmentManager)
        carFragment = CarInfoFragment()
        mWeightFragment = CarRecordFragment()

        //添加导航Fragment
        pagerAdapter!!.addFragment(carFragment)
        // Adding order fixes the page positions: car info is 0 and records is 1, which the tab
        // listener and request codes depend on.
        pagerAdapter!!.addFragment(mWeightFragment)

        //设置ViewPage适配器
        vehicle_vp_view.setAdapter(pagerAdapter)

        //绑定ViewPage
        tab_container.setViewPager(vehicle_vp_view, resources.getStringArray(R.array.vehicle_list_vehicle))

        //事件管理
        tab_container.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Selecting a tab replaces the icon's handler instead of adding one, so a tap
                // opens the filter of the last selected tab. Positions other than 0 and 1 leave
                // the handler unchanged.
                if (position == 0) {
                    imageMenu?.setOnClickListener {
                        startActivityForResult(VehicleScreenActivity
                                .getCallingIntent(context(), mVoCarInfoScreenData), 1)
                    }
                } else if (1 == position) {
                    imageMenu?.setOnClickListener {
                        startActivityForResult(RecordScreenActivity
                                .getCallingIntent(context(), mVoCarRecordScreenData), 2)
                    }
                }

            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed returns keep the current filters untouched.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (1 == requestCode) {
            if (data == null) return
            // The key_screen_data extra must hold this exact class, or the cast throws.
            mVoCarInfoScreenData = data.getSerializableExtra("key_screen_data") as VoCarInfoScreenData
        } else if (2 == requestCode) {
            if (data == null) return
            mVoCarRecordScreenData = data.getSerializableExtra("key_screen_data") as VoCarRecordScreenData
        }
    }

    fun initNav() {
        imageMenu = addImageMenu(R.drawable.base_ic_nav_screen_new, View.OnClickListener {
            startActivityForResult(VehicleScreenActivity.getCallingIntent(context(),
                    mVoCarInfoScreenData), 1)
        })
    }

    companion object

}
