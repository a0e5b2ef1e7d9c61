/*
 * Statistics screen with two pages, a car page and a weight page, switched through a tab bar. A
 * nav icon opens the filter page with the current filter. An OK result with data replaces that
 * filter and is pushed to both fragments through onScreen, so the two pages always share the same
 * filter.
 */
package net.pelsator.module.scale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.scale_activity_car_statistic.*
import net.pelsator.lib.base.IBasePresenter
import net.pelsator.lib.base.IBaseView
import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.module.baseService.ui.CommonFragmentAdapter
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.ui.fragment.CarFragment
import net.pelsator.module.carstatistic.ui.fragment.WeightFragment
import net.pelsator.module.scale.R

class CarStatisticActivity : BaseActivity<IBasePresenter<IBaseView>>() {
    private var screen : VoScaleStatisticScreen? = null
    private var pagerAdapter: CommonFragmentAdapter? = null
    private var carFragment: CarFragment? = null
    private var weightFragment: WeightFragment? = null
    override fun createPresenter(): IBasePresenter<IBaseView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes 0 as the title resource.
        createView(R.layout.scale_activity_car_statistic, 0, true)
        lightStatusBar()
        initPager()
        initNav()
    }

    private fun initNav(){
        addImageMenu(R.drawable.base_ic_nav_screen_new,object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Passes the current filter, which is null until the first result, so the filter
                // page can start from it.
                startActivityForResult(CarStatisticScreenActivity.getCallingIntent(context(),screen),CarStatisticConstant.REQUEST_SCREEN)
            }

        })
    }

    private fun initPager(){
        scanle_vp_view.setScrollable(false)
        pagerAdapter = CommonFragmentAdapter(fragmentManager)
        carFragment = CarFragment()
        weightFragment = WeightFragment()

        pagerAdapter!!.addFragment(carFragment!!)
        pagerAdapter!!.addFragment(weightFragment!!)
        scanle_vp_view.adapter = pagerAdapter
        // Tab titles come from a string array in the same order as the fragments: car first, then
        // weight.
        tab_container.setViewPager(scanle_vp_view,resources.getStringArray(R.array.scale_list_car_statistic))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result leaves the filter and both pages unchanged.
        if(data == null || resultCode!=Activity.RESULT_OK){
            return
        }

        when(requestCode){
            CarStatisticConstant.REQUEST_SCREEN -> {
                // The new filter replaces the old one, and both fragments get it, null included if
                // the extra is missing.
                screen = data.getParcelableExtra(CarStatisticConstant.KEY_SCREEN)
                weightFragment?.onScreen(screen)
                carFragment?.onScreen(screen)
            }
        }
    }
    companion object {
        fun getCallingIntent(context: Context) : Intent{
            return Intent(context, CarStatisticActivity::class.java)
        }

    }
}
