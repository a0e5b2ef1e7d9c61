/*
 * Shows summary counts of cars at the scale in six text views and draws one stacked bar chart
 * whose data a subclass fetches. When the view is created, the chart is configured, then the
 * presenter is asked for the summary and the subclass for its chart data. onScreen repeats both
 * requests with a screen filter. The presenter's results arrive in renderData and, through the
 * subclass, in setChartData. setChartData resets the chart, labels the x axis from the list and
 * zooms it so bars keep a fixed on-screen width.
 */
package net.pelsator.module.carstatistic.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.module.baseService.staffchartview.YZAxisValueFormatter
import net.pelsator.module.baseService.staffchartview.YZValueFormatter
import net.pelsator.module.carstatistic.contract.ICarManagerContract
import net.pelsator.module.carstatistic.model.entity.VoScaleStatistic
import net.pelsator.module.carstatistic.model.entity.VoScaleStatisticScreen
import net.pelsator.module.carstatistic.model.entity.VoWeightAndVehicle
import net.pelsator.module.carstatistic.presenter.CarManagerPresenter
import net.pelsator.module.carstatistic.ui.ScaleBarChartMarkView
import net.pelsator.module.scale.R

/**
 * base fragment.
 */
abstract class BaseCarStatisticFragment : BaseFragment<CarManagerPresenter>(), ICarManagerContract.ICarManagerView {
    /**
     * One formatter instance is shared by the left axis and the marker view, so both show values
     * the same way.
     */
    private val custom = YZAxisValueFormatter()
    /**
     * Target widths in dp. Each bar aims for 30 and each group of bar plus gap aims for 54.
     */
    private val barWidthUI = 30f
    private val barWholeWidthUI = 54f

    /**
     * Width in dp left for the x axis after the y-axis offset and the fixed 49 and 18 margins.
     * setChartData recomputes it.
     */
    private var xAxisWidth = 0f

    private var barWholeWidth = 0f// 每一组 bar 的宽度（dp）
    /**
     * x zoom factor that widens each group to barWholeWidthUI. It is 1 when groups are already
     * wider.
     */
    private var barWidthExpandScale = 0f
    /**
     * Bar width as a fraction of one x unit, where one group spans one unit.
     */
    private var barWidthShrinkScale = 0f

    /**
     * 数据概况展示
     */
    override fun renderData(data: VoScaleStatistic) {
        // Each count goes through getStringFormat, so a null or empty count blanks its text view
        // instead of showing the bare template.
        requireView().findViewById<TextView>(R.id.scale_all_car_in).text =
            getStringFormat(data.arriveCarCount,R.string.scale_all_car_in)

        requireView().findViewById<TextView>(R.id.scale_all_car_out).text =
            getStringFormat(data.departCarCount,R.string.scale_car_all_out)

        requireView().findViewById<TextView>(R.id.scale_handled_car).text =
            getStringFormat(data.haveDisposeCount,R.string.scale_handled_car)

        requireView().findViewById<TextView>(R.id.scale_not_handle_car).text =
            getStringFormat(data.notHaveDisposeCount,R.string.scale_not_handle_car)

        requireView().findViewById<TextView>(R.id.scale_has_weight).text =
            getStringFormat(data.passWeightCarCount,R.string.scale_has_weight)

        requireView().findViewById<TextView>(R.id.scale_without_weight).text =
            getStringFormat(data.notPassWeightCarCount,R.string.scale_without_weight)

    }

    /**
     * 重量统计，由子类实现
     */
    override fun renderWeight(list: List<VoWeightAndVehicle>) {

    }

    /**
     * 车流统计，由子类实现
     */
    override fun renderCar(list: List<VoWeightAndVehicle>) {

    }

    // 通过子类具体实现来获取不同数据
    abstract fun getDataByType(data: VoScaleStatisticScreen?)

    override fun createPresenter(): CarManagerPresenter = CarManagerPresenter()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both arguments are forced non-null, so a null inflater or container throws a
        // NullPointerException.
        return createView(inflater!!, container!!, R.layout.scale_fragment_car_statistic)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The chart is configured before any data request is made, so whatever data comes back is
        // drawn on a set-up chart.
        initView()
        initData()
    }

    private fun initData() {
        // The first load passes null where onScreen passes the chosen screen.
        presenter.getDataStatistic(null)
        getDataByType(null)
    }

    private fun initView() {
        initChart()
    }

    /**
     * 初始化图表
     */
    private fun initChart() {
        val description = requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).description
        description.isEnabled = false

        // if more than 20 entries are displayed in the chart, no values will be
        // drawn
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).setMaxVisibleValueCount(20)
        // scaling can now only be done on x- and y-axis separately
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).setPinchZoom(false)
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).setDrawGridBackground(false)

        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).setDrawBarShadow(false)
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).setDrawValueAboveBar(true)
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).setFitBars(false)
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).isHighlightFullBarEnabled = true
        // Gesture scaling is off; setChartData sets the zoom itself.
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).isScaleXEnabled = false
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).isScaleYEnabled = false
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).axisRight.isEnabled = false
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).axisLeft.isEnabled = true

        // 无数据的提示。
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).setNoDataText(resources.getString(R.string.base_none_data))

        val l = requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).legend
        l.isEnabled = false

        var leftAxis = requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).axisLeft
        leftAxis.valueFormatter = custom
        leftAxis.axisMinimum = 0f // this replaces setStartAtZero(true)

        leftAxis.textSize = 12f
        leftAxis.granularity = 1f//去重

        leftAxis.gridColor = resources.getColor(R.color.common_text_color_gray_1)
        // Grid lines are dashed, 8 long with 4 gaps, starting at phase 0.
        leftAxis.enableGridDashedLine(8f, 4f, 0f)
        leftAxis.axisLineWidth = 0f


        val xAxis = requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisLineWidth = 1f
        xAxis.granularity = 1f//去重
        xAxis.gridColor = resources.getColor(R.color.common_white)
        xAxis.textColor = resources.getColor(R.color.common_text_color_gray_17)
        xAxis.textSize = 8f
    }

    /**
     *  colorid: 字符串资源 id
     *  将 content 格式化为对应的资源字符串，content 为空时返回空串
     */
    fun getStringFormat(content:String?, colorid:Int):String{
        // A null or empty content returns "". Otherwise content fills the resource template, so
        // "12" goes into the template's placeholder.
        return if (content.isNullOrEmpty())
            ""
        else
            String.format(getString(colorid),content)
    }

    fun setChartData(list: List<VoWeightAndVehicle>) {
        if(list.isEmpty()) {
            // An empty list leaves a cleared chart, which shows the no-data text set in initChart.
            // The width fields keep their previous values.
            requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).clear()
            return
        }

        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).clear()

        // 当前缩放系数，用于重置之前的缩放
        val scaleX = requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).scaleX
        // zoom multiplies the current scale, so zooming by 1/scaleX returns it to 1. For example,
        // a previous scaleX of 2.5 gives a zoom of 0.4.
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).zoom(1 / scaleX, 1f, 0f, 0f)

        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).notifyDataSetChanged()

        val xAxis = requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).xAxis

        val values = VoWeightAndVehicle.getBarEntry(list)

        val year  = values.size
        // One label per entry, with granularity 1 set in initChart.
        xAxis.labelCount = year
        // Labels treat x as 1-based: x maps to list[x - 1]. Positions below 1 and anything past the entry count
        // get "", and list must have at least as many items as values.
        xAxis.valueFormatter = IAxisValueFormatter { value, axis ->

            if (value > year || value < 1f)
                ""
            else{
                // Fractional positions are truncated, so 2.7 reads list[1].
                list[value.toInt() - 1].date
            }
        }

        val set1: BarDataSet

            // The data set has no label; the legend is disabled anyway.
            set1 = BarDataSet(values, null)
            set1.setDrawIcons(false)
            // 设置每一个 stack 的颜色
            val colors = ArrayList<Int>()
            val labels = ArrayList<String>()
            // The two colors apply per stack in order, the first to the "in" part and the second
            // to the "leave" part, matching stackLabels.
            colors.add(resources.getColor(R.color.color_accent))
            colors.add(resources.getColor(R.color.common_tag_color_green))
            labels.add(getString(R.string.scale_in))
            labels.add(getString(R.string.scale_leave))

            set1.colors = colors
            //设置值是否显示（让自定义marker得以显示唯一的值）
            set1.setDrawValues(false)
            // 设置每一个 stack 的标签名字
            set1.stackLabels = labels.toTypedArray()

        val dataSets = ArrayList<IBarDataSet?>()
        dataSets.add(set1)

        val data = BarData(dataSets)
        // 格式化柱状图上面的文字
        data.setValueFormatter(YZValueFormatter())
        // A color of 0 is fully transparent, and values are not drawn anyway; the marker shows
        // them instead.
        data.setValueTextColor(0)

        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).data = data


        val leftAxis = requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).axisLeft
        // 设置 marker
        val mv: ScaleBarChartMarkView = ScaleBarChartMarkView(context(), custom)
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).marker = mv
        mv.setChartView(requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out)) // For bounds control

        // y 轴的 x 偏移
        val yWidth = leftAxis.xOffset

        // 计算条的真实的期望宽度。
        val screenWidth = YZMeasureUtils.px2dp(context(), YZMeasureUtils.getScreenWidth(context()).toFloat())

        // Example: a 360 dp screen and a y offset of 10 give 360 - 10 - 49 - 18 = 283.
        xAxisWidth = screenWidth - yWidth - 49 - 18

        if(values.isNotEmpty())
            // 每一组 bar 占用的宽度。
            barWholeWidth = xAxisWidth/values.size
        // 固定柱子与柱子之间的最大宽度
        if(barWholeWidth<=barWholeWidthUI) {
            // With 28.3, the expand factor is 54 / 28.3 ≈ 1.91 and the bar width is 30 / 54 ≈
            // 0.556 units. After zooming, groups are 54 wide and bars about 30.
            barWidthExpandScale = barWholeWidthUI / barWholeWidth
            barWidthShrinkScale  = barWidthUI/barWholeWidthUI
        }else{
            // 禁用放大
            barWidthExpandScale  = 1f
            // Example: 283 / 4 = 70.75 per group, so the bar width is 30 / 70.75 ≈ 0.424 units,
            // about 30 wide with no zoom.
            barWidthShrinkScale = barWidthUI/barWholeWidth
        }

        // barWidth is in x-value units, so it is the fraction of a group the bar fills.
        data.barWidth = barWidthShrinkScale
        // Zooming is anchored at 0,0, so the left edge stays at the first group. It starts from
        // scale 1 because of the earlier reset.
        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).zoom(barWidthExpandScale, 1f, 0f, 0f)

        requireView().findViewById<BarChart>(R.id.scale_bc_in_and_out).invalidate()
    }

    /**
     * Re-requests both the summary and the subclass's chart data for the given screen.
     */
    fun onScreen(screen: VoScaleStatisticScreen?) {
        presenter.getDataStatistic(screen)
        getDataByType(screen)
    }
}
