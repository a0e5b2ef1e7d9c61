/*
 * Builds a cost overview screen: two pie charts, an optional bar chart and line chart, and a list
 * of base fields, filled from the statistics the presenter returns. onViewCreated runs initView
 * and then initData, so every view is set up before the presenter request for RECKON statistics
 * goes out and the view callbacks start drawing. renderEstimatesGenel draws fixed slices, while
 * setChart and setSecondChart take the first and last pie series of a VoCostStatistic.
 * initBarChart and initLineChart are not called by initView; each makes its container visible and
 * must run before setBarData or renderPaymentStatistic. The bar sizing fields are shared state
 * that each setBarData call recomputes.
 */
package net.pelsator.module.cost.base.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import kotlinx.android.synthetic.main.cost_fragment_estimatecosts_genel.*

import net.pelsator.lib.base.ui.BaseBarFragment
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.YZRecyclerViewDivider
import net.pelsator.module.baseService.staffchartview.YZAxisValueFormatter
import net.pelsator.module.baseService.staffchartview.YZPieChartRenderer
import net.pelsator.module.baseService.staffchartview.YZValueFormatter
import net.pelsator.module.cost.R
import net.pelsator.module.cost.base.contract.ICostContract
import net.pelsator.module.cost.base.model.entity.ModuleEnum
import net.pelsator.module.cost.base.model.entity.NetPaymentStatistics
import net.pelsator.module.cost.base.model.entity.VoCostStatistic
import net.pelsator.module.cost.base.presenter.EstimateGenelPresenter
import net.pelsator.module.cost.base.ui.activity.CostTemplesActivity
import net.pelsator.module.cost.estimate.ui.EstimatesInfoAdapter
import net.pelsator.module.cost.estimate.ui.fragment.EstimateGenelFragment

/**
 * 项目概况界面
 */

open class CostGenelFragment :  BaseBarFragment<ICostContract.IEstimatesGenelPresenter>() , ICostContract.IEstimatesGenelView {


    /**
     * Created by initBaseFieldAdapter; it stays null until initView has run. Other classes can
     * read it but cannot replace it.
     */
    var adapter: EstimatesInfoAdapter? = null
        private set
    /**
     * Width in dp of one bar slot when xAxisWidth is split evenly among the entries. When a
     * setBarData call has no entries it is not recomputed, so it keeps the value from the previous
     * call.
     */
    private var barWholeWidth: Float = 0.toFloat()
    /**
     * Horizontal zoom that setBarData applies so each bar slot is at least barWholeWidthUI wide.
     * It is 1 when the slots are already wide enough.
     */
    private var barWidthExpandScale: Float = 0.toFloat()
    /**
     * Bar width as a fraction of one x unit, passed to BarData.setBarWidth so that the drawn bar
     * comes out about barWidthUI wide after the zoom.
     */
    private var barWidthShrinkScale: Float = 0.toFloat()
    //右上角按钮
    var imageMenuAdd: ImageView? = null
        private set
    /**
     * Screen width in dp, less the left axis x offset and the fixed margins 49 and 18. Recomputed
     * on every setBarData call.
     */
    private var xAxisWidth: Float = 0.toFloat()   //柱状图 x 轴的长度

    /**
     * Asset file used for the pie center text typeface. The asset must exist, because
     * Typeface.createFromAsset throws when it cannot find the file.
     */
    private val fontType = "OpenSans-Light.ttf"
    /**
     * Filled from the KEY_CATEGORY argument in initIntent. It stays empty when the fragment has no
     * arguments.
     */
    var category= ""


    /**
     * label 格式化
     */
    private val custom = YZAxisValueFormatter()

    /**
     * 柱状图固定宽度
     */
    private val barWidthUI = 30f

    /************************************* 柱状图数据处理  */
    /*柱状图在平分了的情况下，所占空间的 宽度
    */
    private val barWholeWidthUI = 54f


    /**
     * The base class holds the presenter built here; initData calls it.
     */
    override fun createPresenter(): ICostContract.IEstimatesGenelPresenter {
        return EstimateGenelPresenter()
    }

    /**
     * Inflates cost_fragment_estimatecosts_genel through the base class helper. The synthetic view
     * properties used below refer to views in this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return createView(inflater, container, R.layout.cost_fragment_estimatecosts_genel, true)
    }

    /**
     * initView must come first: the presenter may call back into render methods that touch the
     * chart views and the adapter, and initView sets those up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    /**
     * When arguments are set, they must contain KEY_CATEGORY. The two non-null assertions throw a
     * NullPointerException if the key is missing.
     */
    protected override fun initIntent() {
        if (arguments != null) {
            category = arguments!!.getString("KEY_CATEGORY")!!
        }
    }

    /**
     * Open so that subclasses can change the setup. It sets the title, the nav button, the field
     * list and both pie charts, and leaves out the bar and line charts.
     */
    open fun initView() {
        setTitle(getString(R.string.cost_reckon_genel_title))
        initNave()
        initBaseFieldAdapter()
        initChartView()
        initSecondChart()
    }

    /**
     * Call this once per view: each call adds another divider decoration to the same RecyclerView.
     */
    fun initBaseFieldAdapter() {
        adapter = EstimatesInfoAdapter(context())
        cost_rv_base_fields.layoutManager = LinearLayoutManager(context())
        cost_rv_base_fields.adapter = adapter
        cost_rv_base_fields.addItemDecoration(YZRecyclerViewDivider.create())
    }

    /**
     * Adds the top-right add button, whose click goes to moveToChooseTemple. The returned view is
     * kept in imageMenuAdd.
     */
    open fun initNave() {
        imageMenuAdd = addImageMenu(net.pelsator.module.sheet.R.drawable.base_nav_add, View.OnClickListener { moveToChooseTemple() })
    }

    /**
     * 跳转到二级界面
     */
    open fun moveToChooseTemple() {
        // Opens CostTemplesActivity with the intent that its getCallingIntent builds.
        startActivity(CostTemplesActivity.getCallingIntent(context()))
    }

    open fun initData() {
        // Open so that subclasses can request another module. Results come back through the
        // IEstimatesGenelView callbacks, such as renderEstimatesGenel.
        presenter.getEstimatesGenel(ModuleEnum.RECKON)
    }

    /**
     * Sets up the first pie chart. Values are shown as percentages and the chart has a 60% white
     * hole with no center text. The legend is off, and tapping highlights a slice.
     */
    fun initChartView() {
        cost_pc_genel_statistics.getDescription().setEnabled(false)
        cost_pc_genel_statistics.setUsePercentValues(true)
        cost_pc_genel_statistics.setNoDataText(resources.getString(R.string.base_none_data))
        // Friction close to 1 means a flung rotation slows down gradually rather than stopping at
        // once.
        cost_pc_genel_statistics.setDragDecelerationFrictionCoef(0.95f)
        cost_pc_genel_statistics.setCenterTextTypeface(Typeface.createFromAsset(resources.assets, fontType))

        cost_pc_genel_statistics.setEntryLabelTextSize(8f)
        cost_pc_genel_statistics.setExtraOffsets(30f, 15f, 30f, 15f)   //上下左右 饼状图边距
        cost_pc_genel_statistics.setDrawHoleEnabled(true)
        cost_pc_genel_statistics.setHoleColor(Color.WHITE)
        cost_pc_genel_statistics.setTransparentCircleColor(Color.WHITE)
        // 0.85 * 255 = 216.75, which toInt truncates to an alpha of 216. The circle itself has
        // radius 0 (set below), so it is not drawn.
        cost_pc_genel_statistics.setTransparentCircleAlpha((0.85 * 255).toInt())
        cost_pc_genel_statistics.setHoleRadius(60f)
        cost_pc_genel_statistics.setTransparentCircleRadius(0f)
        cost_pc_genel_statistics.setDrawCenterText(false)
        cost_pc_genel_statistics.setRotationAngle(0f)
        cost_pc_genel_statistics.setRotationEnabled(true)
        cost_pc_genel_statistics.setHighlightPerTapEnabled(true)
        cost_pc_genel_statistics.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        // Both callbacks are empty. A tap only changes the chart's own highlight and starts no
        // other action.
        cost_pc_genel_statistics.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {

            }

            override fun onNothingSelected() {


            }
        })
        cost_pc_genel_statistics.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))
        cost_pc_genel_statistics.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))

        // The legend is turned off on the last line. The placement settings above only apply if it
        // is enabled again.
        val l = cost_pc_genel_statistics.getLegend()
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l.setOrientation(Legend.LegendOrientation.VERTICAL)
        l.setXEntrySpace(2f)
        l.setYEntrySpace(2f)
        l.setDrawInside(false)
        l.setEnabled(false)
    }
    /**
     * Gives the second pie chart the same settings as initChartView. Keep the two in step, or the
     * charts will look different side by side.
     */
    fun initSecondChart() {
        cost_pc_genel_statistics_second.getDescription().setEnabled(false)
        cost_pc_genel_statistics_second.setUsePercentValues(true)
        cost_pc_genel_statistics_second.setNoDataText(resources.getString(R.string.base_none_data))
        cost_pc_genel_statistics_second.setDragDecelerationFrictionCoef(0.95f)
        cost_pc_genel_statistics_second.setCenterTextTypeface(Typeface.createFromAsset(resources.assets, fontType))

        cost_pc_genel_statistics_second.setEntryLabelTextSize(8f)
        cost_pc_genel_statistics_second.setExtraOffsets(30f, 15f, 30f, 15f)   //上下左右 饼状图边距
        cost_pc_genel_statistics_second.setDrawHoleEnabled(true)
        cost_pc_genel_statistics_second.setHoleColor(Color.WHITE)
        cost_pc_genel_statistics_second.setTransparentCircleColor(Color.WHITE)
        cost_pc_genel_statistics_second.setTransparentCircleAlpha((0.85 * 255).toInt())
        cost_pc_genel_statistics_second.setHoleRadius(60f)
        cost_pc_genel_statistics_second.setTransparentCircleRadius(0f)
        cost_pc_genel_statistics_second.setDrawCenterText(false)
        cost_pc_genel_statistics_second.setRotationAngle(0f)
        cost_pc_genel_statistics_second.setRotationEnabled(true)
        cost_pc_genel_statistics_second.setHighlightPerTapEnabled(true)
        cost_pc_genel_statistics_second.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        cost_pc_genel_statistics_second.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {

            }

            override fun onNothingSelected() {


            }
        })
        cost_pc_genel_statistics_second.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))
        cost_pc_genel_statistics_second.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))

        val l = cost_pc_genel_statistics_second.getLegend()
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l.setOrientation(Legend.LegendOrientation.VERTICAL)
        l.setXEntrySpace(2f)
        l.setYEntrySpace(2f)
        l.setDrawInside(false)
        l.setEnabled(false)
    }


    /**
     * The data argument is not read. The two fixed slices, 30 and 80, display as about 27.3% and
     * 72.7% because percent values are on (30/110 and 80/110).
     */
    override fun renderEstimatesGenel(data: VoCostStatistic) {
        // 饼状图目前展示固定的数据
        cost_pc_genel_statistics.clear()
        var pieEntries= mutableListOf<PieEntry>()
        pieEntries.add(PieEntry(30f, "其他"))
        pieEntries.add(PieEntry(80f, "建筑安装工程费"))
        val dataSet = PieDataSet(pieEntries, "Label")
        val colors = ArrayList<Int>()
        colors.add(resources.getColor(R.color.cost_estimate_genel_green))
        colors.add(resources.getColor(R.color.cost_estimate_genel_bule))
        // The colours pair with the entries by position, so the first slice is green and the
        // second is blue.
        dataSet.setColors(colors)
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueFormatter = IValueFormatter { value, _, _, _ -> Integer.toString(value.toInt()) }
        // The renderer is replaced on each render. The new YZPieChartRenderer shares this chart's
        // animator and viewport handler.
        cost_pc_genel_statistics.renderer = YZPieChartRenderer(cost_pc_genel_statistics, cost_pc_genel_statistics.animator, cost_pc_genel_statistics.viewPortHandler)
        val dataPie = PieData(dataSet)
        // PieData.setValueFormatter applies to every data set it holds. Slice values are therefore
        // drawn with PercentFormatter, whatever formatter the dataSet set above.
        dataPie.setValueFormatter(PercentFormatter())
        dataPie.setValueTextSize(11f)
        cost_pc_genel_statistics.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        dataPie.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
        cost_pc_genel_statistics.data = dataPie
        // Clears any highlight left from a tap on the previous data before the chart redraws.
        cost_pc_genel_statistics.highlightValues(null)
        cost_pc_genel_statistics.invalidate()
    }

    /**
     * Uses the first pie series and the first colour list. getPieEntryData and getColorList must
     * be non-null and non-empty, or the assertion or first() throws.
     */
    fun setChart(data: VoCostStatistic) {
        cost_pc_genel_statistics.clear()
        var list = data.getPieEntryData()!!.first()
        var pieEntries= mutableListOf<PieEntry>()
        list.forEach {
            // Slices with a value of zero are dropped so that no empty slice or label is drawn.
            if(it.y.toDouble() !=0.0){
                pieEntries.add(it)

            }

        }
        val dataSet = PieDataSet(pieEntries, "Label")
        // The colour list is not filtered together with the entries, so colours pair with the
        // remaining slices by position. For example, entries A=5, B=0, C=3 with colours red,
        // green, blue draw A in red and C in green.
        dataSet.setColors(data.getColorList()!!.first())
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueFormatter = IValueFormatter { value, _, _, _ -> Integer.toString(value.toInt()) }
        cost_pc_genel_statistics.renderer = YZPieChartRenderer(cost_pc_genel_statistics, cost_pc_genel_statistics.animator, cost_pc_genel_statistics.viewPortHandler)
        val dataPie = PieData(dataSet)
        dataPie.setValueFormatter(PercentFormatter())
        dataPie.setValueTextSize(11f)
        cost_pc_genel_statistics.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        dataPie.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
        cost_pc_genel_statistics.data = dataPie
        cost_pc_genel_statistics.highlightValues(null)
        cost_pc_genel_statistics.invalidate()
    }
    /**
     * Same steps as setChart, but it uses the last series and the last colour list. When only one
     * series exists, both pie charts show the same data.
     */
    fun setSecondChart(data: VoCostStatistic) {
        cost_pc_genel_statistics_second.clear()
        var list = data.getPieEntryData()!!.last()
        var pieEntries= mutableListOf<PieEntry>()
        list.forEach {
            if(it.y.toDouble() !=0.0){
                pieEntries.add(it)

            }

        }
        val dataSet = PieDataSet(pieEntries, "Label")
        dataSet.setColors(data.getColorList()!!.last())
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueFormatter = IValueFormatter { value, _, _, _ -> Integer.toString(value.toInt()) }
        cost_pc_genel_statistics_second.renderer = YZPieChartRenderer(cost_pc_genel_statistics_second, cost_pc_genel_statistics_second.animator, cost_pc_genel_statistics_second.viewPortHandler)
        val dataPie = PieData(dataSet)
        dataPie.setValueFormatter(PercentFormatter())
        dataPie.setValueTextSize(11f)
        cost_pc_genel_statistics_second.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        dataPie.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
        cost_pc_genel_statistics_second.data = dataPie
        cost_pc_genel_statistics_second.highlightValues(null)
        cost_pc_genel_statistics_second.invalidate()
    }

    /**
     * Makes the bar chart container visible and turns off user scaling on both axes. After this,
     * only setBarData changes the zoom. The left axis starts at 0, steps by whole units and has
     * dashed grid lines.
     */
    fun initBarChart() {
        cost_rv_bar_chart.visibility = View.VISIBLE
        cost_pc_genel_statistics_bar_chart.description.isEnabled = false
        cost_pc_genel_statistics_bar_chart.setMaxVisibleValueCount(20)
        cost_pc_genel_statistics_bar_chart.setPinchZoom(false)
        cost_pc_genel_statistics_bar_chart.setDrawGridBackground(false)
        cost_pc_genel_statistics_bar_chart.setDrawBarShadow(false)
        cost_pc_genel_statistics_bar_chart.setDrawValueAboveBar(true)
        cost_pc_genel_statistics_bar_chart.setFitBars(false)
        cost_pc_genel_statistics_bar_chart.isHighlightFullBarEnabled = true
        cost_pc_genel_statistics_bar_chart.setScaleXEnabled(false)
        cost_pc_genel_statistics_bar_chart.setScaleYEnabled(false)
        val rightAxis = cost_pc_genel_statistics_bar_chart.axisRight
        rightAxis.isEnabled = false

        val leftAxis = cost_pc_genel_statistics_bar_chart.axisLeft
        leftAxis.setEnabled(true)
        cost_pc_genel_statistics_bar_chart.setNoDataText(resources.getString(R.string.base_none_data))
        val legend = cost_pc_genel_statistics_bar_chart.legend
        legend.isEnabled = false
        //设置 左图 Y轴  数据显示
        val leftAxis2 = cost_pc_genel_statistics_bar_chart.axisLeft
        leftAxis2.setValueFormatter(custom)
        leftAxis2.setAxisMinimum(0f)
        leftAxis2.setTextSize(12f)
        leftAxis2.setGranularity(1f)
        leftAxis2.setGridColor(resources.getColor(R.color.common_text_color_gray_1))
        leftAxis2.enableGridDashedLine(4f, 2f, 0f)
        leftAxis2.setAxisLineWidth(0f)

        val xAxis = cost_pc_genel_statistics_bar_chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setAxisLineWidth(1f)
        xAxis.setGranularity(1f)
        xAxis.setGridColor(resources.getColor(R.color.common_white))
        xAxis.setTextColor(resources.getColor(R.color.common_text_color_gray_17))
        xAxis.setTextSize(10f)
    }

    /**
     * 设置柱状图数据
     *  @param voCostStatistic
     */
    fun setBarData(voCostStatistic: VoCostStatistic) {
        val entries = voCostStatistic.getBarEntryData()
        val labels = voCostStatistic.barEntryLabel
        // Missing entries or labels leave the previous chart untouched, since the return comes
        // before clear().
        if (entries == null || labels == null) return
        val count = entries.size
        cost_pc_genel_statistics_bar_chart.clear()
        // Zooming by 1/scaleX resets any earlier zoom to 1 before the new factor is applied, so
        // zooms do not build up across calls. For example, a previous scale of 1.5 is undone by a
        // zoom of about 0.667.
        val scaleX = cost_pc_genel_statistics_bar_chart.scaleX
        cost_pc_genel_statistics_bar_chart.zoom(1 / scaleX, 1f, 0f, 0f)
        cost_pc_genel_statistics_bar_chart.notifyDataSetChanged()
        val xAxis = cost_pc_genel_statistics_bar_chart.xAxis
        // Asks for one x-axis label per bar.
        xAxis.setLabelCount(count)

        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // Bar entries are expected at x = 1..count. Labels are looked up one below their
                // x, so with 3 labels x = 2 shows labels[1]. Positions below 1 and anything past
                // count get an empty label.
                return if (value > count || value < 1f)
                    ""
                else
                    labels[value.toInt() - 1]
            }
        })

        // A single data set with no label. Its value text is hidden both by setDrawValues(false)
        // and by the transparent value colour below.
        val set1 = BarDataSet(entries, null)
        val colorList = ArrayList<Int>()
        colorList.add(resources.getColor(R.color.color_accent))
        set1.setColors(colorList)
        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        // Gives the data set the same labels as the x axis.
        set1.setStackLabels(labels.toTypedArray<String>())
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)
        data.setValueFormatter(YZValueFormatter())
        data.setValueTextColor(Color.TRANSPARENT)
        cost_pc_genel_statistics_bar_chart.setData(data)

        val yAxis = cost_pc_genel_statistics_bar_chart.axisLeft
        // Subtracts the left axis x offset and then the fixed 49 and 18. For example, with a 360
        // dp screen and an offset of 5, the result is 288; 4 entries then give 72 per slot and 8
        // entries give 36.
        val axisWidth = yAxis.xOffset
        xAxisWidth = YZMeasureUtils.px2dp(context(), YZMeasureUtils.getScreenWidth(context()).toFloat()) - axisWidth - 49 - 18

        if (!entries.isEmpty())
            barWholeWidth = xAxisWidth / entries.size

        // With 36-wide slots (≤ 54): expand = 54/36 = 1.5 and shrink = 30/54 ≈ 0.556, so each bar
        // is about 30 wide after the zoom. With 72-wide slots: expand = 1 and shrink = 30/72 ≈
        // 0.417.
        if (barWholeWidth <= barWholeWidthUI) {
            barWidthExpandScale = barWholeWidthUI / barWholeWidth
            barWidthShrinkScale = barWidthUI / barWholeWidthUI
        } else {
            barWidthExpandScale = 1f
            barWidthShrinkScale = barWidthUI / barWholeWidth
        }
        // The bar width is a fraction of one x unit. The zoom below then stretches both the bars
        // and the slots together.
        data.setBarWidth(barWidthShrinkScale)
        cost_pc_genel_statistics_bar_chart.zoom(barWidthExpandScale, 1f, 0f, 0f)

        cost_pc_genel_statistics_bar_chart.invalidate()
    }

    /**
     * Makes the line chart container visible. Only vertical scaling is turned off, so the chart
     * can still be zoomed horizontally. An empty Description replaces the default description
     * text.
     */
    fun initLineChart() {
        cost_rv_line_chart.visibility = View.VISIBLE

        cost_pc_genel_statistics_line_chart.setPinchZoom(false)
        cost_pc_genel_statistics_line_chart.setDrawGridBackground(false)
        cost_pc_genel_statistics_line_chart.setScaleYEnabled(false)
        cost_pc_genel_statistics_line_chart.setNoDataText(resources.getString(R.string.base_none_data))
        val legend = cost_pc_genel_statistics_line_chart.legend
        legend.isEnabled = false

        val desc = Description()
        desc.text = ""
        cost_pc_genel_statistics_line_chart.description = desc

        val xAxis = cost_pc_genel_statistics_line_chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setAxisLineWidth(1f)
        xAxis.setGranularity(1f)
        xAxis.setGridColor(resources.getColor(R.color.all_transparent))
        xAxis.setTextColor(resources.getColor(R.color.common_text_color_gray_17))
        xAxis.setTextSize(10f)
    }

    /**
     * 付款折线图
     *
     * @param it
     */
    override fun renderPaymentStatistic(it: List<NetPaymentStatistics>) {
        // Line points sit at x = 0..n-1, their list index. The x-axis formatter below relies on
        // this when it uses the x value as the index.
        val list = ArrayList<Entry>()
        for (i in it.indices) {
            list.add(Entry(i.toFloat(), it[i].value))
        }
        val set = LineDataSet(list, "")
        set.setDrawCircleHole(false)
        set.setColor(resources.getColor(R.color.common_orange))
        set.setCircleColor(resources.getColor(R.color.common_orange))
        val lineData = LineData(set)

        val xAxis = cost_pc_genel_statistics_line_chart.xAxis
        xAxis.setGranularity(1f)
        // Each label takes the first 7 characters of the point's time string. A time that is
        // missing, empty or shorter than 8 characters gives an empty label, as does an x position
        // outside the list.
        xAxis.setValueFormatter(object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val time = it.getOrNull(value.toInt())?.time
                return if (TextUtils.isEmpty(time) || time!!.length < 8) "" else time.substring(0, 7)
            }
        })
        lineData.setValueFormatter(YZValueFormatter())
        lineData.setValueTextColor(Color.BLACK)
        cost_pc_genel_statistics_line_chart.setData(lineData)
        cost_pc_genel_statistics_line_chart.invalidate()
    }
    companion object {
        /**
         * Returns an EstimateGenelFragment, not a CostGenelFragment. The category is stored under
         * KEY_CATEGORY, the key that initIntent reads.
         */
        fun newInstance(category:String): EstimateGenelFragment {
            val args = Bundle()
            args.putString("KEY_CATEGORY", category)
            val fragment = EstimateGenelFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
