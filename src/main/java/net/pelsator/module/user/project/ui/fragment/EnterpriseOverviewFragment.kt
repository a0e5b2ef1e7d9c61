/*
 * Shows a map of China whose regions are shaded by project totals, with a popup pin that labels
 * one region. After the view is created, the fragment reads its arguments, records touch positions
 * on the map, builds the popup once and asks the presenter for overview data. renderOverview
 * stores the area list, colors matching regions along a gradient, then pins either the company
 * name or the enterprise name on the argument province. Tapping a region shows its name and
 * project total at the last touch point. The popup is dismissed on stop and when the fragment is
 * hidden.
 */
package net.pelsator.module.user.project.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZNavigationBarUtil
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.utils.YZGradientUtil
import net.pelsator.module.statshow.ui.view.map.YZChinaMapInfoView
import net.pelsator.module.statshow.ui.view.map.YZCnMapConfig
import net.pelsator.module.user.R
import net.pelsator.module.user.project.contract.StatshowContract
import net.pelsator.module.user.project.model.entity.overview.VoEnterpriseOverview
import net.pelsator.module.user.project.presenter.OverViewPresenter

/**
 * 描述：地图分块展项目
 */
class EnterpriseOverviewFragment : BaseFragment<StatshowContract.IOverViewPresenter>(),
                                   YZChinaMapInfoView.ChinaMapViewProvinceListener, StatshowContract.IOverviewView {

    /**
     * Area list from the last renderOverview. It stays null until then, and setChinaMapConfig
     * dereferences it with !!, so that method must only run after data arrives.
     */
    private var voOverviews: List<VoEnterpriseOverview>? = null
    /**
     * Last touch position in map-local pixels. onProvinceClick places the popup from these values
     * and only logs its own x and y.
     */
    private var overviewX: Int = 0
    private var overviewY: Int = 0
    /**
     * Pin views built once in initPopuwindow and reused by both the tap path and the zoomPin path.
     */
    private var pushpinView: View? = null
    private var pushpinTitle: TextView? = null
    private var pushpinCount: TextView? = null
    private var pushpinPopView: PopupWindow? = null
    /**
     * Province argument. When it is empty, initCompanyInfo pins the company name instead of
     * matching a province.
     */
    private var province = ""
    private var enterpriseName: String = ""

    override
    fun createPresenter(): StatshowContract.IOverViewPresenter {
        return OverViewPresenter()
    }

    override
    fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, group!!, R.layout.user_overview_fragment)
    }

    override
    fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
    }

    private
    fun initData() {
        if (arguments != null) {
            province = arguments.getString("/statshow/projectstat/province/key")
            enterpriseName = arguments.getString("/statshow/projectstat/enterprise/name/key")
        }
    }

    private
    fun initView() {
        // Registers this fragment so the map routes region taps to onProvinceClick and long taps
        // to onProvinceLongClick.
        view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).setChinaMapViewProvinceListener(this)
        view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).setOnTouchListener(
            object : View.OnTouchListener {
                override
                // Returning false leaves the event unconsumed, so the map still handles the tap.
                // The coordinates are stored first, before that click reaches onProvinceClick.
                fun onTouch(v: View, e: MotionEvent): Boolean {
                    overviewX = e.x.toInt()
                    overviewY = e.y.toInt()
                    return false
                }
            })
        //地图点
        initPopuwindow()
        presenter.getOverview()
    }


    private
    fun initPopuwindow() {
        // The null check means repeated calls keep the first popup and its text views.
        if (pushpinPopView == null) {
            // Inflating against the parent without attaching still gives the root layoutParams.
            // The next lines overwrite those params, and the PopupWindow takes its size from them.
            pushpinView = LayoutInflater.from(context()).inflate(R.layout.user_overview_pushpin, view!!.findViewById<FrameLayout>(
                    R.id.statshow_overview_rl_layout), false)
            pushpinView!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            pushpinView!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            pushpinPopView = PopupWindow(pushpinView, pushpinView!!.layoutParams.width, pushpinView!!.layoutParams.height)
            pushpinTitle = pushpinView!!.findViewById<TextView>(R.id.statshow_pushpin_province)
            pushpinCount = pushpinView!!.findViewById<TextView>(R.id.statshow_pushpin_project_count)
        }
    }


    private
    fun initCompanyInfo() {
        // With no province, the company name goes on fixed index 24. Otherwise it scans the
        // PROVINCE resource ids for a string equal to the argument and pins the first match. If
        // nothing matches, nothing is pinned.
        if (YZTextUtils.isNull(province)) {
            val companyName = context().resources.getString(R.string.base_company_name)
            zoomPin(24, companyName)
        } else {
            val arr = view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).cnMap.PROVINCE
            for (y in arr.indices) {
                val res = arr[y]
                val provincename = context().getString(res)
                if (provincename == province) {
                    val name = enterpriseName
                    zoomPin(y, name)
                    return
                }
            }
        }
    }

    override
    fun renderOverview(voOverview: VoEnterpriseOverview) {
        voOverviews = voOverview.areas
        setChinaMapConfig()
        initCompanyInfo()
    }

    private
    fun setChinaMapConfig() {
        val defaultCount = 5f
        var maxCount = defaultCount
        val cnMap = view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).cnMap
        val startColor = context().resources.getColor(R.color.user_gradient_item_start)
        val endColor = context().resources.getColor(R.color.user_gradient_item_end)
        // maxCount starts at 5 and is raised to the largest total before any ratio is taken, so the
        // legend never shows a maximum below 5. Example: max 10, projectTotal 4 gives ratio 0.4 along the gradient.
        for (voOverview in voOverviews!!) {
            if (voOverview.projectTotal.toFloat() > maxCount) maxCount = voOverview.projectTotal.toFloat()
        }
        for (voOverview in voOverviews!!) {
            for (entry in cnMap.configMap.entries) {
                // Each configMap key is turned into an Int and resolved as a string resource, and
                // that name is compared with the area's cicty. Regions with no matching area keep
                // their existing fill.
                val str = context().resources.getString((entry.key).toInt())
                if (voOverview.cicty.equals(str)) {
                    var ratio = voOverview.projectTotal / maxCount
                    if (ratio > 1) ratio = 1f
                    (entry.value as YZCnMapConfig).fillColor = YZGradientUtil.getGradientColor(ratio, startColor, endColor)
                }
            }
        }
        view!!.findViewById<TextView>(R.id.statshow_overview_gradient_min).text = 0f.toInt().toString()
        // The legend runs from 0 to maxCount. For example, totals of 3 and 2 give a maximum label
        // of 5, because the default floor is 5.
        view!!.findViewById<TextView>(R.id.statshow_overview_gradient_max).text = maxCount.toInt().toString()
        // Redraws the map so the fill colors assigned above take effect.
        view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).resetDrawable()

    }

    override
    /**
     * Long presses are ignored.
     */
    fun onProvinceLongClick(region: Int) {
    }

    override
    fun onProvinceClick(region: Int, x: Int, y: Int) {
        Log.e("devuser", "点击x$x")
        Log.e("devuser", "点击 y$y")
        // The region index selects a string resource from PROVINCE. Its name is matched against
        // cicty, and the first match supplies the count. The count stays 0 when the list is null
        // or empty or nothing matches.
        val res = view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).cnMap.PROVINCE[region]
        val provincename = context().resources.getString(res)
        var count = 0
        if (voOverviews != null && !voOverviews!!.isEmpty()) {
            for (overview in voOverviews!!) {
                if (YZTextUtils.isNull(overview.cicty)) continue
                if (overview.cicty == provincename) {
                    count = overview.projectTotal
                    break
                }
            }
        }
        clickShowEnterprisePop(overviewX, overviewY, provincename, count)
    }

    private
    fun showPop(x: Int, y: Int) {
        // Measuring first gives a real width even before the popup has been laid out. offX centers
        // the popup on x; for example, width 200 at x 300 gives offX 200. Any visible popup is
        // dismissed, so the new call repositions it.
        if (pushpinPopView == null) return
        pushpinPopView!!.isOutsideTouchable = true
        pushpinPopView!!.isFocusable = false
        mearsurePopuView()
        Log.e("devuser", "width" + pushpinView!!.measuredWidth)
        val offX = x - pushpinView!!.measuredWidth / 2
        hidePop()
        pushpinPopView!!.showAtLocation(view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap), Gravity.NO_GRAVITY, offX, y)
    }


    private
    fun hidePop() {
        if (pushpinPopView != null && pushpinPopView!!.isShowing) {
            pushpinPopView!!.dismiss()
        }
    }


    private
    fun clickShowEnterprisePop(x: Int, y: Int, cityName: String, count: Int) {
        pushpinTitle!!.setTextColor(resources.getColor(R.color.common_text_color_black_2))
        pushpinCount!!.visibility = View.VISIBLE
        pushpinTitle!!.text = cityName
        pushpinCount!!.text = getString(R.string.user_enterprise_project_count_title_format, count)
        // Lifts the popup 20dp above the touch point.
        val off = YZMeasureUtils.dp2px(context(), 20f)
        showPop(x, (y - off).toInt())
    }

    private
    fun zoomPin(index: Int, cityName: String) {
        // The highlight is applied at once, but the bounds are read 500 ms later. The guard inside
        // the runnable skips the work if the fragment has been detached by then.
        view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).highlightRegion(index, 0)
        pushpinTitle!!.setTextColor(resources.getColor(R.color.color_accent))
        pushpinTitle!!.text = cityName
        pushpinCount!!.visibility = View.GONE

        view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).postDelayed(
            Runnable {
                if (view == null || !isAdded) return@Runnable
                val region = view!!.findViewById<YZChinaMapInfoView>(R.id
                                                                                    .statshow_overview_chinamap)
                        .getHightLightRegion(index)
                region?.let {
                    var centerX = region.bounds.centerX()
                    var centerY = region.bounds.centerY()
                    Log.e("devuser", "中心x$centerX")
                    Log.e("devuser", "中心y$centerY")
                    mearsurePopuView()
                    val popuwidth = (pushpinView!!.measuredWidth / 2).toFloat()
                    val screenWith = YZMeasureUtils.getScreenWidth(context())
                    // 弹窗靠近屏幕边缘时平移地图
                    if (centerX > screenWith / 2 && screenWith - centerX < popuwidth) {
                        view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).transLateX(
                                -popuwidth, 0f)
                        centerX -= popuwidth.toInt()
                    } else if (centerX < screenWith / 2 && centerX < popuwidth) {
                        view!!.findViewById<YZChinaMapInfoView>(R.id.statshow_overview_chinamap).transLateX(
                                popuwidth, 0f)
                        centerX += popuwidth.toInt()
                    }
                    // Adds 125dp downward to centerY before the navigation-bar correction below.
                    val off = YZMeasureUtils.dp2px(context(), 125f).toInt()
                    Log.e("devuser", "off$off")
                    centerY += off
                    Log.e("devuser", "中心x处理之后" + centerX)
                    Log.e("devuser", "中心y处理之后" + centerY)
                    val virtualBarH = YZNavigationBarUtil.getVirtualBarHeigh(
                            context())
                            .toInt()
                    // The bar height in pixels is subtracted when a navigation bar
                    // is reported or its height is positive.
                    if (YZNavigationBarUtil.checkDeviceHasNavigationBar(context()) || virtualBarH > 0) {
                        centerY -= virtualBarH
                        Log.e("devuser", "getVirtualBarHeigh$virtualBarH")
                    }
                    Log.e("devuser", "中心x处理之后" + centerX)
                    Log.e("devuser", "中心y处理之后" + centerY)
                    showPop(centerX, centerY)
                }
            }, 500)
    }

    override
    fun onStop() {
        super.onStop()
        // Dismissing on stop keeps the popup window from staying on screen after the fragment
        // leaves view.
        hidePop()
    }

    override
    fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hidePop()
        }
    }

    private
    fun mearsurePopuView() {
        // Two UNSPECIFIED specs let the pin measure to its natural wrap-content size. showPop and
        // zoomPin read that measured width.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        pushpinView!!.measure(w, h)
    }
}
