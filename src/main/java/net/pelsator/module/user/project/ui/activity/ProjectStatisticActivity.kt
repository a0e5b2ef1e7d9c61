/*
 * Shows a project's statistics on one scrolling screen: delay counts, a horizontal progress bar
 * chart, a topic bar chart and pie charts for tasks, forms and inspections. onCreate styles every
 * chart and wires the listeners through the init methods, then initData sends the presenter
 * requests, and the presenter answers through the render callbacks that fill or hide each section.
 * The topic and inspection sections run a second round: their category lists arrive first, and the
 * first category's id, or a later tap in a shrink view, triggers a request for that category's
 * chart. The activity keeps a little state of its own: scrollHeight, updated by the scroll
 * listener and read by the category buttons, and the bar width fields that renderTopicChart
 * recomputes on each call.
 */
package net.pelsator.module.user.project.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.util.ArrayList

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.YZShrinkView
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.select.YZBaseSelectAdapter
import net.pelsator.lib.ui.yzbutton.YZTextButton
import net.pelsator.lib.ui.yzlableview.YZTextLableView
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.staffchartview.YZAxisValueFormatter
import net.pelsator.module.baseService.staffchartview.YZPieChartRenderer
import net.pelsator.module.baseService.staffchartview.YZPieChartValueFormatter
import net.pelsator.module.baseService.staffchartview.YZValueFormatter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.contract.StatshowContract
import net.pelsator.module.user.project.model.entity.statistic.VoStatData
import net.pelsator.module.user.project.model.entity.statistic.VoStatDelay
import net.pelsator.module.user.project.model.entity.statistic.VoStatInspectCategoryItem
import net.pelsator.module.user.project.model.entity.statistic.VoStatTask
import net.pelsator.module.user.project.model.entity.statistic.VoStatTopicCategoryItem
import net.pelsator.module.user.project.presenter.ProjectStatisticPresenter
import net.pelsator.module.user.project.ui.view.StatshowBarChartMarkView
import net.pelsator.module.user.project.ui.view.StatshowHorizontalChartMarkView

/**
 * desc: 移动端项目统计界面
 */
class ProjectStatisticActivity : BaseActivity<StatshowContract.IStatshowPresenter>(), StatshowContract.IStatshowView {

    /**
     * Holds the launch helper and one axis formatter. Because it lives in the companion, every
     * instance of this activity shares that formatter.
     */
    companion object {
        /**
         * One formatter object serves the left axes of the progress and topic charts and is also
         * handed to both marker views. Any state it kept would be seen by all of them.
         */
        private val custom = YZAxisValueFormatter()

        /**
         * Builds an explicit intent for this activity with no extras, so the screen needs no
         * arguments from the caller.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProjectStatisticActivity::class.java)
        }
    }
    /**
     * Holds the vertical scroll offset of the nested scroll view, in pixels, as last reported by
     * its scroll listener. The category buttons subtract it from a title row's top to get how far
     * to scroll.
     */
    internal var scrollHeight: Int = 0 //滚动的Height
    /**
     * Sets the bar thickness the topic chart aims for, in dp. Divided by barWholeWidthUI it gives
     * the share of one slot the bar fills: 30 / 54 ≈ 0.556.
     */
    private val barWidthUI: Float = 30f // 显示为30dp
    /**
     * Sets the slot width, in dp, that the topic chart aims to give each bar, the bar plus the gap
     * beside it. renderTopicChart compares the natural slot width with it to decide whether to
     * zoom.
     */
    private val barWholeWidthUI: Float = 54f
    /**
     * Holds the x zoom factor that renderTopicChart applies once the data is set. It is 1 when the
     * bars already get slots wider than barWholeWidthUI, and above 1 when they must be spread
     * wider and scrolled.
     */
    private var barWidthExpandScale: Float = 0f //柱形图需要放大的倍数
    /**
     * Holds the fraction of one x unit given to each bar through BarData.barWidth. It is chosen so
     * that a bar comes out near barWidthUI dp after the zoom.
     */
    private var barWidthShrinkScale: Float = 0f //柱形图缩小的显示
    /**
     * Holds the natural slot width in dp: xAxisWidth shared evenly among the topic bars before any
     * zoom. It is set only when there is at least one entry.
     */
    private var barWholeWidth: Float = 0f //柱形图自身的实际宽度
    /**
     * Holds the width available to the topic chart's plot. It is computed in renderTopicChart from
     * the screen width less the left axis offset and fixed margins.
     */
    private var xAxisWidth: Float = 0f  //X轴代码能显示的宽度


    /**
     * Order matters here. createView is given the layout and must run before any findViewById.
     * initView sets up charts and listeners before initData starts requests, so every callback
     * finds its chart already styled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_project_statistic_activity, R.string.user_function_project_title, true, true)
        lightStatusBar()
        initNav()
        initView()
        initData()
    }


    private fun initNav() {
        // Adds a text menu item that opens the project detail screen. The call returns the menu
        // view, which is recoloured straight after.
        addTextMenu(R.string.user_project_detail, View.OnClickListener {
            startActivity(ProjectDetailActivity.newInstance(context()))
        }).setTextColor(resources.getColor(R.color.common_text_color_black_1))
    }

    /**
     * The lint warning is suppressed because the touch listener below can consume events without
     * calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // Keeps scrollHeight current on every scroll change. The category buttons depend on it to
        // compute their relative smoothScrollBy distance.
        findViewById<NestedScrollView>(R.id.statshow_nsv_layout).setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            scrollHeight = scrollY //获取滚动的尺寸
        }
        // While either shrink view is expanded, returning true marks each touch on the scroll view
        // as consumed, so its own touch handling, and with it scrolling, is skipped. When both are
        // collapsed, false passes the touch on as usual.
        findViewById<NestedScrollView>(R.id.statshow_nsv_layout).setOnTouchListener { _, _ ->
            if (findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).isExpand || findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).isExpand) {
                true
            } else {
                false
            }
        }
        // Each init method here only styles views and attaches listeners. No data is loaded until
        // initData runs.
        initProgressView() //进度
        initTopicView() //议题
        initTaskView() //任务
        initFormView() //多维度报表
        initInspectView() //巡检
    }

    ////-------------------------------------------多维度数据-----------------------------------------------------//////

    private fun initFormView() {
        // Styles the multi-dimension form pie. The same settings are repeated for the inspection
        // and task pies. Percent mode makes the chart draw each slice's value as a share of the
        // total, not as the raw entry value.
        var pieChartFormChart = findViewById<PieChart>(R.id.statshow_form_pie_chart)
        pieChartFormChart.description.isEnabled = false
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setUsePercentValues(true)
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setNoDataText(resources.getString(R.string.base_none_data))
        // A friction coefficient of 0.95 keeps the pie turning for a while after a fling, since
        // rotation is enabled further down.
        findViewById<PieChart>(R.id.statshow_form_pie_chart).dragDecelerationFrictionCoef = 0.95f

        // Loads the font from the app's assets every time this runs. It is applied only to the
        // centre text that the render methods set later.
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setCenterTextTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Light.ttf"))

        //外部属性
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setEntryLabelTextSize(8f)
        // The extra offsets, left, top, right and bottom in dp, leave a margin around the pie. The
        // render methods place values and labels outside the slices, so they need that room.
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setExtraOffsets(20f, 15f, 20f, 15f)
        //内部属性
        findViewById<PieChart>(R.id.statshow_form_pie_chart).isDrawHoleEnabled = true
        //中间洞的颜色
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setHoleColor(Color.WHITE)
        //中间半透明的庵族的颜色
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setTransparentCircleColor(Color.WHITE)
        //中间半透明圆圈的透明度
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setTransparentCircleAlpha((0.85 * 255).toInt())
        //中间洞占用的比例
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setHoleRadius(54f)
        //半透明圆圈中心孔半径比例
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setTransparentCircleRadius(55f - 5)
        //绘制中间的文本
        findViewById<PieChart>(R.id.statshow_form_pie_chart).setDrawCenterText(true)

        //旋转以及支持触摸
        findViewById<PieChart>(R.id.statshow_form_pie_chart).rotationAngle = 0f
        //旋转
        findViewById<PieChart>(R.id.statshow_form_pie_chart).isRotationEnabled = true
        //为点击图形的时候出现大片
        findViewById<PieChart>(R.id.statshow_form_pie_chart).isHighlightPerTapEnabled = true


        findViewById<PieChart>(R.id.statshow_form_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))

        findViewById<PieChart>(R.id.statshow_form_pie_chart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        // Starts a 1400 ms Y animation with a quad ease in and out. It is started during setup,
        // before any data has been set.
        findViewById<PieChart>(R.id.statshow_form_pie_chart).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))

        //获取图例
        val pieChartFormLegend = findViewById<PieChart>(R.id.statshow_form_pie_chart).legend
        // The legend is switched off a few lines below, so the alignment, orientation and spacing
        // set here only take effect if it is enabled again.
        pieChartFormLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        pieChartFormLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        pieChartFormLegend.orientation = Legend.LegendOrientation.VERTICAL
        pieChartFormLegend.setDrawInside(false)
        pieChartFormLegend.isEnabled = false
        pieChartFormLegend.xEntrySpace = 2f
        pieChartFormLegend.yEntrySpace = 2f
        return
    }



    ////-------------------------------------------项目进度-----------------------------------------------------//////
    private fun initProgressView() {

        //柱状图基本设置
        findViewById<YZTextLableView>(R.id.statshow_progress_label_tlv_regular).setLeftTitleSize(13)
        // Sets the left title size of the three progress labels to 13. The charts are styled next.
        findViewById<YZTextLableView>(R.id.statshow_progress_label_tlv_advance).setLeftTitleSize(13)
        findViewById<YZTextLableView>(R.id.statshow_progress_label_tlv_delay).setLeftTitleSize(13)
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).description.isEnabled = false
        // Sets the value count limit to 20. renderPlanChart also turns value drawing off on the
        // data set.
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setMaxVisibleValueCount(20)
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setPinchZoom(false)
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setDrawGridBackground(false)
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setDrawBarShadow(false)
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setDrawValueAboveBar(true)
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setFitBars(false)
        // With full-bar highlighting on, a tap on a stacked bar highlights the whole bar instead
        // of one stack segment.
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).isHighlightFullBarEnabled = true
        //禁止缩放
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setScaleXEnabled(false)
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setScaleYEnabled(false)
        //数轴第二个数值
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).axisRight.isEnabled = true
        //数轴第一个数值
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).axisLeft.isEnabled = false
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).setNoDataText(resources.getString(R.string.base_none_data))
        //图例
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).legend.isEnabled = false

        //右侧的坐标轴
        val rightAxis = findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).axisRight
        // Starting at 0 with a granularity of 1 keeps the drawn count labels on whole numbers.
        rightAxis.axisMinimum = 0f
        rightAxis.granularity = 1f
        rightAxis.setStartAtZero(true)

        //左侧的坐标轴
        val leftAxis = findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).axisLeft
        // The left axis stays hidden, but its minimum and granularity are still set. They matter
        // for any data set that is plotted against it.
        leftAxis.axisMinimum = 0.0f
        leftAxis.granularity = 1f
        leftAxis.valueFormatter = custom
        leftAxis.textSize = 12f
        leftAxis.gridColor = resources.getColor(R.color.common_text_color_gray_1)
        // Gives the right axis dashed grid lines: 8 units drawn, 4 skipped, phase 0.
        findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).axisRight.enableGridDashedLine(8f, 4f, 0f)
        leftAxis.axisLineWidth = 0f

        //X轴
        val xAxis = findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).xAxis
        // In a horizontal bar chart the BOTTOM x position places the category labels along the
        // left edge, next to the bars.
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setAxisLineWidth(1f)
        xAxis.granularity = 1f
        xAxis.gridColor = resources.getColor(R.color.common_white)
        // Asks for three x labels. renderPlanChart maps each x value to an entry of
        // user_progress_chart_type.
        xAxis.setLabelCount(3)
        xAxis.setTextSize(12f)
        xAxis.textColor = resources.getColor(R.color.common_text_color_gray_17)
    }

    ////-------------------------------------------议题处理-----------------------------------------------------//////

    private fun initTopicView() {

        // Sets the title size of the topic counters. Then come the category button, the shrink
        // view listener and the bar chart styling.
        findViewById<YZTextLableView>(R.id.statshow_progress_label_tlv_finished).setLeftTitleSize(13)
        findViewById<YZTextLableView>(R.id.statshow_progress_label_tlv_processing).setLeftTitleSize(13)
        findViewById<YZTextLableView>(R.id.statshow_progress_label_tlv_processing_delay).setLeftTitleSize(13)

        // The click listener reads the title row's top when tapped, as sections above may have
        // changed visibility since the screen was laid out.
        //初始化选择按钮
        findViewById<YZTextButton>(R.id.statshow_tlv_topic_category).setOnClickListener(
                View.OnClickListener {
                    // Toggles the topic shrink view. A second tap while it is open only collapses
                    // it.
                    val shrinkView = findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen)
                    if (shrinkView.isExpand) {
                        shrinkView.collapsed()
                    } else {
                        //滚动到分类标题处后展开筛选
                        val barChartTopicChartHeight = (findViewById<LinearLayout>(R.id.statshow_ll_topic_title_chart)).top
                        // The scroll distance is the title row's top minus the current offset. For
                        // example, a top of 1200 with scrollHeight 400 scrolls down by 800, which
                        // puts the row at the viewport's top when top is measured in the scroll
                        // content's coordinates.
                        findViewById<NestedScrollView>(R.id.statshow_nsv_layout).smoothScrollBy(0, barChartTopicChartHeight - scrollHeight)
                        // The shrink view is expanded at once, while the scroll is still
                        // animating. From then on the touch listener in initView blocks manual
                        // scrolling.
                        shrinkView.expand()
                    }
                }
        )
        //收缩筛选按钮
        findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).setOnItemClickLstener(
                object : YZBaseSelectAdapter.OnItemClickListener<BaseSelectItem> {
                    override fun onItemClick(item: BaseSelectItem?, pos: Int) {
                        // The cast relies on the shrink view holding only topic category items,
                        // which is what renderTopicScreenData passes to addData.
                        val categoryItem = item as VoStatTopicCategoryItem
                        // If YZTextUtils.isNull rejects the item's id, the tap changes nothing: no
                        // selection, no button text and no request.
                        if (!YZTextUtils.isNull(categoryItem.id)) {
                            findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).select(pos)
                            findViewById<YZTextButton>(R.id.statshow_tlv_topic_category).setContentText(categoryItem.name)
                            // Requests the bars for the chosen category. renderTopicChart handles
                            // the answer and collapses the shrink view when it does.
                            presenter.getTopicBarData(categoryItem.id)
                        }
                    }
                }
        )

        // Styles the vertical topic bar chart in the same way as the progress chart. Here the left
        // axis shows the values and the right axis is hidden.
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).description.isEnabled = false
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setMaxVisibleValueCount(20)
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setPinchZoom(false)
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setDrawGridBackground(false)
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setDrawBarShadow(false)
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setDrawValueAboveBar(true)
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setFitBars(false)
        //高亮整个柱
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).isHighlightFullBarEnabled = true
        //禁止缩放
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setScaleXEnabled(false)
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setScaleYEnabled(false)
        //数轴第二个数值
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).axisRight.isEnabled = false
        //数轴第一个数值
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).axisLeft.isEnabled = true
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).setNoDataText(resources.getString(R.string.base_none_data))
        //图例
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).legend.isEnabled = false

        //左侧的坐标轴
        val leftAxis = findViewById<BarChart>(R.id.statshow_topic_bar_chart).axisLeft
        leftAxis.axisMinimum = 0.0f
        leftAxis.granularity = 1f
        // The shared companion formatter turns the axis values into label text. The same object is
        // passed to the marker view.
        leftAxis.valueFormatter = custom
        leftAxis.textSize = 12f
        leftAxis.gridColor = resources.getColor(R.color.common_text_color_gray_1)
        // Gives the left axis dashed grid lines, 8 drawn and 4 skipped, starting at phase 0.
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).axisLeft.enableGridDashedLine(8f, 4f, 0f)
        leftAxis.axisLineWidth = 0f

        //X轴
        val xAxis = findViewById<BarChart>(R.id.statshow_topic_bar_chart).xAxis
        // Places the topic names under the bars. renderTopicChart sets their formatter and count
        // for each data load.
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setAxisLineWidth(1f)
        xAxis.granularity = 1f
        xAxis.gridColor = resources.getColor(R.color.common_white)
        xAxis.textColor = resources.getColor(R.color.common_text_color_gray_17)
        // Uses a smaller label text than the progress chart's 12, since the topic chart can hold
        // more labels side by side.
        xAxis.textSize = 10f
        return
    }




    ////-------------------------------------------巡检-----------------------------------------------------//////

    private fun initInspectView() {
        //初始化选择按钮
        findViewById<YZTextButton>(R.id.statshow_tlv_inspect_category).setOnClickListener(
                View.OnClickListener {
                    // Follows the topic button's pattern: toggle the shrink view, and when opening
                    // it, scroll the inspection title row into view first.
                    val shrinkView = findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen)
                    if (shrinkView.isExpand) {
                        shrinkView.collapsed()
                    } else {
                        //滚动到分类标题处后展开筛选
                        val pieChartInspectChartHeight = (findViewById<LinearLayout>(R.id.statshow_ll_inspect_title_chart)).top
                        // The scroll is relative: the row's top minus the tracked scroll offset. A
                        // top of 900 with an offset of 1000 scrolls up by 100.
                        findViewById<NestedScrollView>(R.id.statshow_nsv_layout).smoothScrollBy(0, pieChartInspectChartHeight - scrollHeight)
                        shrinkView.expand()
                    }
                }
        )
        //收缩筛选按钮
        findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).setOnItemClickLstener(
                object : YZBaseSelectAdapter.OnItemClickListener<BaseSelectItem> {
                    override fun onItemClick(item: BaseSelectItem?, pos: Int) {
                        // The cast depends on renderInspectScreenData having filled this shrink
                        // view with inspection category items.
                        val categoryItem = item as VoStatInspectCategoryItem
                        if (!YZTextUtils.isNull(categoryItem.id)) {
                            findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).select(pos)
                            findViewById<YZTextButton>(R.id.statshow_tlv_inspect_category).setContentText(categoryItem.name)
                            // Requests the pie for the chosen category. Its answer comes back in
                            // renderInspectChart, which collapses the shrink view and reads the
                            // button text set just above as the centre title.
                            presenter.getInspectData(categoryItem.id)
                        }
                    }
                }
        )

        // Styles the inspection pie with the same values as the form and task pies. Percent mode,
        // the hole sizes and the rotation settings all match.
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).description.isEnabled = false
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setUsePercentValues(true)
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setNoDataText(resources.getString(R.string.base_none_data))
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).dragDecelerationFrictionCoef = 0.95f

        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setCenterTextTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Light.ttf"))

        //外部属性
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setEntryLabelTextSize(8f)
        // Margins in dp around the pie leave space for the value lines drawn outside the slices.
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setExtraOffsets(20f, 15f, 20f, 15f)
        //内部属性
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).isDrawHoleEnabled = true
        //中间洞的颜色
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setHoleColor(Color.WHITE)
        //中间半透明的庵族的颜色
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setTransparentCircleColor(Color.WHITE)
        //中间半透明圆圈的透明度
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setTransparentCircleAlpha((0.85 * 255).toInt())
        //中间洞占用的比例
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setHoleRadius(54f)
        //半透明圆圈中心孔半径比例
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setTransparentCircleRadius(55f-5)
        //绘制中间的文本
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setDrawCenterText(true)

        //旋转以及支持触摸
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).rotationAngle = 0f
        //旋转
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).isRotationEnabled = true
        //为点击图形的时候出现大片
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).isHighlightPerTapEnabled = true


        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))

        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        // Runs the 1400 ms eased Y animation once during setup. The render methods redraw with
        // invalidate and do not start it again.
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))

        //获取图例
        val pieChartInspectLegend = findViewById<PieChart>(R.id.statshow_inspect_pie_chart).legend
        // The legend is turned off just below, so these layout settings have no effect while it
        // stays disabled.
        pieChartInspectLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        pieChartInspectLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        pieChartInspectLegend.orientation = Legend.LegendOrientation.VERTICAL
        pieChartInspectLegend.setDrawInside(false)
        pieChartInspectLegend.isEnabled = false
        pieChartInspectLegend.xEntrySpace = 2f
        pieChartInspectLegend.yEntrySpace = 2f
        return
    }


    ////-------------------------------------------任务-----------------------------------------------------//////

    private fun initTaskView() {
        // Styles the task pie, which renderTaskView and renderTaskChart both fill. The settings
        // mirror the other two pies.
        findViewById<PieChart>(R.id.statshow_task_pie_chart).description.isEnabled = false
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setUsePercentValues(true)
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setNoDataText(resources.getString(R.string.base_none_data))
        findViewById<PieChart>(R.id.statshow_task_pie_chart).dragDecelerationFrictionCoef = 0.95f

        findViewById<PieChart>(R.id.statshow_task_pie_chart).setCenterTextTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Light.ttf"))

        //外部属性
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setEntryLabelTextSize(8f)
        // Extra space around the pie in dp, since the task values are drawn outside the slices.
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setExtraOffsets(20f, 15f, 20f, 15f)
        //内部属性
        findViewById<PieChart>(R.id.statshow_task_pie_chart).isDrawHoleEnabled = true
        //中间洞的颜色
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setHoleColor(Color.WHITE)
        //中间半透明的庵族的颜色
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setTransparentCircleColor(Color.WHITE)
        //中间半透明圆圈的透明度
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setTransparentCircleAlpha((0.85 * 255).toInt())
        //中间洞占用的比例
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setHoleRadius(54f)
        //半透明圆圈中心孔半径比例
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setTransparentCircleRadius(55f-5)
        //绘制中间的文本
        findViewById<PieChart>(R.id.statshow_task_pie_chart).setDrawCenterText(true)

        //旋转以及支持触摸
        findViewById<PieChart>(R.id.statshow_task_pie_chart).rotationAngle = 0f
        //旋转
        findViewById<PieChart>(R.id.statshow_task_pie_chart).isRotationEnabled = true
        //为点击图形的时候出现大片
        findViewById<PieChart>(R.id.statshow_task_pie_chart).isHighlightPerTapEnabled = true


        findViewById<PieChart>(R.id.statshow_task_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))

        findViewById<PieChart>(R.id.statshow_task_pie_chart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
        // Animates the pie over 1400 ms during setup, before any data exists.
        findViewById<PieChart>(R.id.statshow_task_pie_chart).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))

        //获取图例
        val pieChartTaskLegend = findViewById<PieChart>(R.id.statshow_task_pie_chart).legend
        // These legend options matter only if the legend, disabled below, is turned back on.
        pieChartTaskLegend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        pieChartTaskLegend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        pieChartTaskLegend.orientation = Legend.LegendOrientation.VERTICAL
        pieChartTaskLegend.setDrawInside(false)
        pieChartTaskLegend.isEnabled = false
        pieChartTaskLegend.xEntrySpace = 2f
        pieChartTaskLegend.yEntrySpace = 2f
        return
    }



    ////-------------------------------------------数据填充-----------------------------------------------------//////


    override fun createPresenter(): StatshowContract.IStatshowPresenter {
        // Supplies the presenter that BaseActivity exposes as presenter. Every request in initData
        // and in the category listeners goes through it.
        return ProjectStatisticPresenter()
    }

    private fun initData() {
        // The two category list requests come first. Their render callbacks each start one more
        // request, for the first category's chart.
        presenter.getTopicScreenData()
        presenter.getInspectScreenData()

        // The calls do not wait on one another. Each result arrives through its own render method,
        // so the sections fill independently.
        presenter.getTopicDelay()
        presenter.getTaskDelay()
        presenter.getTaskBarData()
        presenter.getInspectDelay()
        presenter.getTaskBarData()
        presenter.getPlanData()
        presenter.getPlanDelay()
        presenter.getFormData()
    }

    /**
     * Writes all four delay totals from one object. A null delay leaves the texts as they were.
     * Unlike the separate render delay methods, it does not change any row's visibility.
     */
    private fun renderDelayView(delay: VoStatDelay?) {
        delay?.let {
            findViewById<TextView>(R.id.statshow_delay_topic).text = delay.delayTopicTotal.toString()
            findViewById<TextView>(R.id.statshow_delay_task).text = delay.delayTaskTotal.toString()
            findViewById<TextView>(R.id.statshow_delay_inspect).text = delay.delayInspectTotal.toString()
            findViewById<TextView>(R.id.statshow_delay_plan).text = delay.delayPlanTotal.toString()
        }
    }

    /**
     * Builds the task pie from raw per-status totals. A null list hides the section, and a
     * taskTotal of zero or less shows the placeholder pie. Statuses with a zero total are skipped,
     * so they get no slice.
     */
    private fun renderTaskView(taskStats: List<VoStatTask>?, taskTotal: Int, colors: List<Int>?) {
        taskStats?.let {
            findViewById<LinearLayout>(R.id.statshow_ll_task_chart).visibility = View.VISIBLE
            val pecent = YZPieChartValueFormatter()
            // clear removes the previous data before either branch sets new data, so no slice from
            // an earlier call remains.
            findViewById<PieChart>(R.id.statshow_task_pie_chart).clear()
            if (taskTotal <= 0) {
                // A non-positive total cannot serve as a divisor below, so the grey placeholder
                // pie is shown instead.
                setChartEmpty(findViewById(R.id.statshow_task_pie_chart), resources.getString(R.string.user_task_center_title))
            } else {
                //设置中间的文本
                findViewById<PieChart>(R.id.statshow_task_pie_chart).centerText = generateCenterSpannableText(taskTotal.toFloat(), R.string.user_task_center_title, "")
                // Turns rotation and tap highlighting back on, since setChartEmpty may have
                // switched them off on an earlier call.
                findViewById<PieChart>(R.id.statshow_task_pie_chart).isRotationEnabled = true
                findViewById<PieChart>(R.id.statshow_task_pie_chart).isHighlightPerTapEnabled = true
                val entries: MutableList<PieEntry> = ArrayList()
                for (taskStat in taskStats) {
                    if (taskStat.getTotal() > 0) {
                        //当前的状态占总数的占比
                        val pecentStatus = taskStat.getTotal().toFloat() / taskTotal
                        // getStatus supplies a string resource id, which is looked up here to
                        // label the slice.
                        entries.add(PieEntry(pecentStatus, resources.getString(taskStat.getStatus())))
                    }
                }
                val dataSet = PieDataSet(entries, "Election Results")
                dataSet.sliceSpace = 3f
                dataSet.selectionShift = 5f
                // The colours are given to the slices in entry order.
                dataSet.colors = colors

                // The value lines start at 80 percent of the radius. Their two parts are 0.2 and
                // 0.4 in length, which the library treats as fractions.
                dataSet.valueLinePart1OffsetPercentage = 80f
                dataSet.valueLinePart1Length = 0.2f
                dataSet.valueLinePart2Length = 0.4f
                dataSet.setValueFormatter(pecent)
                dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                // Installs a new YZPieChartRenderer on each render. It is built from this chart's
                // own animator and viewport handler.
                findViewById<PieChart>(R.id.statshow_task_pie_chart).setRenderer(YZPieChartRenderer(findViewById(R.id.statshow_task_pie_chart), findViewById<PieChart>(R.id.statshow_task_pie_chart).getAnimator(), findViewById<PieChart>(R.id.statshow_task_pie_chart).getViewPortHandler()))


                val data = PieData(dataSet)
                // Setting the formatter on PieData applies it to each data set the data holds.
                data.setValueFormatter(pecent)
                data.setValueTextSize(11f)
                findViewById<PieChart>(R.id.statshow_task_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
                data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
                findViewById<PieChart>(R.id.statshow_task_pie_chart).data = data
                // undo all highlights
                findViewById<PieChart>(R.id.statshow_task_pie_chart).highlightValues(null)
                findViewById<PieChart>(R.id.statshow_task_pie_chart).invalidate()
            }

        } ?: let {
            // The elvis branch runs only when taskStats is null, because both branches of the let
            // block end in a Unit value and never in null.
            findViewById<LinearLayout>(R.id.statshow_ll_task_chart).visibility = View.GONE
        }
    }


    /**
     * Handles a combined statistics payload. It writes the four delay texts and rebuilds the task
     * pie from the raw stats, the total and the colours.
     */
    override fun renderStatshowData(voStatData: VoStatData) {
        renderDelayView(voStatData.delayStat)
        renderTaskView(voStatData.taskStat, voStatData.taskTotal, voStatData.taskColors)
    }

    /**
     * A non-empty list shows the topic section, puts the first category on the button and fills
     * the shrink view. It then loads that category's bars at once. An empty list hides both the
     * title row and the chart container.
     */
    override fun renderTopicScreenData(voTopicCategorys: List<VoStatTopicCategoryItem>) {
        if (voTopicCategorys.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.statshow_ll_topic_title_chart).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.statshow_ll_topic_chart_view).visibility = View.VISIBLE
            findViewById<YZTextButton>(R.id.statshow_tlv_topic_category).setContentText(voTopicCategorys[0].name)
            findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).addData(voTopicCategorys)
            //刷新表格数据

            presenter.getTopicBarData(voTopicCategorys[0].id)
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_topic_title_chart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.statshow_ll_topic_chart_view).visibility = View.GONE
        }
    }

    /**
     * Mirrors renderTopicScreenData for inspections. An empty list hides the title row and the pie
     * view itself, not a wrapping layout.
     */
    override fun renderInspectScreenData(voInspectCategorys: List<VoStatInspectCategoryItem>) {
        //设置顶部的筛选的值
        if (voInspectCategorys.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.statshow_ll_inspect_title_chart).visibility = View.VISIBLE
            findViewById<PieChart>(R.id.statshow_inspect_pie_chart).visibility = View.VISIBLE
            findViewById<YZTextButton>(R.id.statshow_tlv_inspect_category).setContentText(voInspectCategorys[0].name)
            findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).addData(voInspectCategorys)
            //刷新饼状图
            presenter.getInspectData(voInspectCategorys[0].id)
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_inspect_title_chart).visibility = View.GONE
            findViewById<PieChart>(R.id.statshow_inspect_pie_chart).visibility = View.GONE
        }
    }

    //设置饼状图的中心的值
    private fun generateCenterSpannableText(total: Float, labelResID: Int, topTitle: String): SpannableStringBuilder {
        val label: String = if(YZTextUtils.isNull(topTitle)){
            resources.getString(labelResID)
        }else{
            topTitle+"\n"
        }
        // toInt truncates instead of rounding, so 12.7 is shown as 12.
        val totalText = total.toInt().toString()
        val centerText = SpannableStringBuilder(label + totalText)
        centerText.setSpan(RelativeSizeSpan(0.75f), 0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        centerText.setSpan(ForegroundColorSpan(resources.getColor(R.color.common_text_color_gray_1)), 0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        centerText.setSpan(RelativeSizeSpan(1.25f), label.length, label.length + totalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        centerText.setSpan(StyleSpan(Typeface.BOLD), label.length, label.length + totalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        centerText.setSpan(ForegroundColorSpan(resources.getColor(R.color.common_text_color_black_1)), label.length, label.length + totalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return centerText
    }

    //添加多维度数据
    @SuppressLint("ResourceType")
    override fun renderFormData(voStatistic: VoStatistic) {
        val pecent = YZPieChartValueFormatter()
        findViewById<PieChart>(R.id.statshow_form_pie_chart).clear()

        if (voStatistic.total > 0) {
            //设置中间的数量
            findViewById<PieChart>(R.id.statshow_form_pie_chart).centerText = generateCenterSpannableText(voStatistic.total.toFloat(), R.string.base_all_form, "")
            // Turns interaction back on after a possible earlier setChartEmpty, which turns it
            // off.
            findViewById<PieChart>(R.id.statshow_form_pie_chart).isRotationEnabled = true
            findViewById<PieChart>(R.id.statshow_form_pie_chart).isHighlightPerTapEnabled = true
            //延期的报表数量
            findViewById<TextView>(R.id.statshow_delay_sheet).text = voStatistic.delayCount.toString()
            //设置data
            val dataSet = PieDataSet(voStatistic.pieEntries, "Election Results")
            dataSet.sliceSpace = 3f
            dataSet.selectionShift = 5f
            dataSet.colors = voStatistic.colorList
            dataSet.valueLinePart1OffsetPercentage = 80f
            dataSet.valueLinePart1Length = 0.2f
            dataSet.valueLinePart2Length = 0.4f

            dataSet.setValueFormatter(pecent)
            dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            // Replaces the renderer on each call with a YZPieChartRenderer bound to this chart's
            // animator and viewport handler.
            findViewById<PieChart>(R.id.statshow_form_pie_chart).setRenderer(YZPieChartRenderer(findViewById(R.id.statshow_form_pie_chart), findViewById<PieChart>(R.id.statshow_form_pie_chart).getAnimator(), findViewById<PieChart>(R.id.statshow_form_pie_chart).getViewPortHandler()))

            val data = PieData(dataSet)
            // The formatter set on PieData reaches every data set it holds, so the data set and
            // the data end up with the same formatter.
            data.setValueFormatter(pecent)
            data.setValueTextSize(11f)
            findViewById<PieChart>(R.id.statshow_form_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
            data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
            findViewById<PieChart>(R.id.statshow_form_pie_chart).data = data
            // undo all highlights
            findViewById<PieChart>(R.id.statshow_form_pie_chart).highlightValues(null)
            findViewById<PieChart>(R.id.statshow_form_pie_chart).invalidate()
        } else {
            setChartEmpty(findViewById(R.id.statshow_form_pie_chart), resources.getString(R.string.base_all_form))
        }
    }

    //空的图形
    fun setChartEmpty(view: PieChart, title: String) {
        val data: MutableList<PieEntry> = ArrayList()
        data.add(PieEntry(1f, ""))
        val colorList: MutableList<Int> = ArrayList()
        colorList.add(resources.getColor(R.color.common_window_background))
        val dataSet = PieDataSet(data, "Election Results")
        dataSet.colors = colorList
        val pieData = PieData(dataSet)
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(resources.getColor(R.color.common_window_background))
        view.data = pieData

        //设置中间的文本
        view.centerText = title + "0"

        // undo all highlights
        view.highlightValues(null)
        view.isRotationEnabled = false // 支持触摸
        view.isHighlightPerTapEnabled = false //为点击图形的时候出现大片
        view.invalidate()
    }

    /**
     * A total of zero or less hides the topic delay row. A positive total shows the row and writes
     * the number. The task, inspection and plan delay methods below follow the same rule.
     */
    override fun renderTopicDelay(delayTopicTotal: Int) {
        if (delayTopicTotal <= 0) {
            findViewById<LinearLayout>(R.id.statshow_ll_topic_delay).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_topic_delay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.statshow_delay_topic).text = delayTopicTotal.toString()
        }
    }

    /**
     * Runs after each topic category request. It collapses the shrink view, clears the chart and,
     * when there are entries, rebuilds the bars and fits their widths to the screen. A null or
     * empty entry list leaves the chart cleared and showing its no-data text.
     */
    override fun renderTopicChart(result: Pair<List<String>, List<BarEntry>>) {
        //设置顶部筛选按钮的显示
        findViewById<YZShrinkView>(R.id.statshow_sv_topic_screen).collapsed()

        val topicTypes = result.first
        val barEntries = result.second      //组装单个的bar的实体数据
        findViewById<BarChart>(R.id.statshow_topic_bar_chart).clear()
        // The null check is needed because android.util.Pair declares both of its fields as
        // nullable.
        if (barEntries != null && barEntries.isNotEmpty()) {
            //初始化柱状图的数据
            findViewById<BarChart>(R.id.statshow_topic_bar_chart).zoom(1 / findViewById<BarChart>(R.id.statshow_topic_bar_chart).getScaleX(), 1f, 0f, 0f)
            findViewById<BarChart>(R.id.statshow_topic_bar_chart).notifyDataSetChanged()
            val xAxis = findViewById<BarChart>(R.id.statshow_topic_bar_chart).xAxis
            // Asks for one x label per bar, so each topic name can get its own tick.
            xAxis.setLabelCount(barEntries.size)
            // Maps an x value to its topic type name: the bars stand at x 1, 2, ... for the types
            // 0, 1, .... Indices outside the entries, or a missing name, give an empty label, so
            // extra axis ticks show no text.
            xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                val index = value.toInt() - 1
                if (index >= 0 && index < barEntries.size) topicTypes?.getOrNull(index) ?: "" else ""
            }
            val barDataSet: BarDataSet
            barDataSet = BarDataSet(barEntries, null)
            // Three colours that the data set applies in turn to its bars or stack segments.
            val colors = ArrayList<Int>()
            colors.add(resources.getColor(R.color.user_cahrt_color_1))
            colors.add(resources.getColor(R.color.user_cahrt_color_2))
            colors.add(resources.getColor(R.color.user_cahrt_color_3))
            barDataSet.colors = colors
            barDataSet.setDrawIcons(false)
            // Value drawing is off, and the value text colour set further down is transparent as
            // well. The numbers are shown through the marker view.
            barDataSet.setDrawValues(false)
            // Gives each stack segment a name from the topic chart type array.
            barDataSet.stackLabels = resources.getStringArray(R.array.user_topic_chart_type)

            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(barDataSet)
            val data = BarData(dataSets)
            data.setValueFormatter(YZValueFormatter())
            data.setValueTextColor(Color.TRANSPARENT)
            //设置气泡的提示内容
            val markView = StatshowBarChartMarkView(this, custom)
            findViewById<BarChart>(R.id.statshow_topic_bar_chart).marker = markView
            findViewById<BarChart>(R.id.statshow_topic_bar_chart).data = data
            markView.setChartView(findViewById<BarChart>(R.id.statshow_topic_bar_chart))
            //填充单个的数据并适配显示的值
            val axisLeft = findViewById<BarChart>(R.id.statshow_topic_bar_chart).axisLeft
            val xOffset = axisLeft.xOffset
            //X轴可用的宽度(dp)
            xAxisWidth = (YZMeasureUtils.px2dp(context(), YZMeasureUtils.getScreenWidth(context()).toFloat()) - xOffset - 49 - 18)

            if (barEntries.isNotEmpty()) {
                // Shares the width evenly among the bars: 288 / 8 = 36 dp each, or 288 / 4 = 72 dp
                // each. The outer guard ensures the divisor is at least 1.
                barWholeWidth = xAxisWidth / barEntries.size
            }

            // With 8 bars, 36 ≤ 54, so the expand factor is 54 / 36 = 1.5 and the bar width is 30
            // / 54 ≈ 0.556, which gives a bar of about 30 dp inside a 54 dp slot after zooming.
            // With 4 bars, 72 > 54, so the expand factor is 1 and the bar width is 30 / 72 ≈
            // 0.417, which is also about 30 dp.
            if (barWholeWidth <= barWholeWidthUI) {
                barWidthExpandScale = barWholeWidthUI / barWholeWidth
                barWidthShrinkScale = barWidthUI / barWholeWidthUI
            } else {
                barWidthExpandScale = 1f
                barWidthShrinkScale = barWidthUI / barWholeWidth
            }
            data.barWidth = barWidthShrinkScale
            // Zooms x by the expand factor with the pivot at the origin. When the factor is above
            // 1, the later bars fall past the right edge of the view.
            findViewById<BarChart>(R.id.statshow_topic_bar_chart).zoom(barWidthExpandScale, 1f, 0f, 0f)
            findViewById<BarChart>(R.id.statshow_topic_bar_chart).invalidate()
        }
    }


    /**
     * A total of zero or less hides the task delay row. A positive total shows the row with the
     * number.
     */
    override fun renderTaskDelay(delayTaskTotal: Int) {
        if (delayTaskTotal <= 0) {
            findViewById<LinearLayout>(R.id.statshow_ll_task_delay).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_task_delay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.statshow_delay_task).text = delayTaskTotal.toString()
        }
    }

    /**
     * Fills the task pie from prepared entries, total and colours. It serves as the other route to
     * renderTaskView. Null or empty entries hide the section, while entries with a total of zero
     * or less show the placeholder pie instead.
     */
    override fun renderTaskChart(voStatistic: VoStatistic) {
        val entries = voStatistic.taskPieEntries
        if (entries != null && entries.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.statshow_ll_task_chart).visibility = View.VISIBLE

            val pecent = YZPieChartValueFormatter()
            findViewById<PieChart>(R.id.statshow_task_pie_chart).clear()
            // The total comes from VoStatistic, separately from the entries. A non-empty entry
            // list with a total of zero or less still gives the placeholder.
            if (voStatistic.total <= 0) {
                setChartEmpty(findViewById(R.id.statshow_task_pie_chart), resources.getString(R.string.user_task_center_title))
            } else {
                //设置中间的文本
                findViewById<PieChart>(R.id.statshow_task_pie_chart).centerText = generateCenterSpannableText(voStatistic.total.toFloat(), R.string.user_task_center_title, "")
                // Turns rotation and highlighting back on, since setChartEmpty switches them off.
                findViewById<PieChart>(R.id.statshow_task_pie_chart).isRotationEnabled = true
                findViewById<PieChart>(R.id.statshow_task_pie_chart).isHighlightPerTapEnabled = true
                val dataSet = PieDataSet(voStatistic.taskPieEntries, "Election Results")
                dataSet.sliceSpace = 3f
                dataSet.selectionShift = 5f
                dataSet.colors = voStatistic.colorList
                dataSet.valueLinePart1OffsetPercentage = 80f
                dataSet.valueLinePart1Length = 0.2f
                dataSet.valueLinePart2Length = 0.4f
                dataSet.setValueFormatter(pecent)
                dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                // Sets a new YZPieChartRenderer built from this chart's animator and viewport
                // handler on each call.
                findViewById<PieChart>(R.id.statshow_task_pie_chart).setRenderer(YZPieChartRenderer(findViewById(R.id.statshow_task_pie_chart), findViewById<PieChart>(R.id.statshow_task_pie_chart).getAnimator(), findViewById<PieChart>(R.id.statshow_task_pie_chart).getViewPortHandler()))
                val data = PieData(dataSet)
                // The formatter set on PieData is passed to the one data set, replacing nothing
                // that differs from it.
                data.setValueFormatter(pecent)
                data.setValueTextSize(11f)
                findViewById<PieChart>(R.id.statshow_task_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
                data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
                findViewById<PieChart>(R.id.statshow_task_pie_chart).data = data
                // undo all highlights
                findViewById<PieChart>(R.id.statshow_task_pie_chart).highlightValues(null)
                findViewById<PieChart>(R.id.statshow_task_pie_chart).invalidate()
            }
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_task_chart).visibility = View.GONE
        }
    }

    /**
     * A total of zero or less hides the inspection delay row. A positive total shows the row and
     * writes the number.
     */
    override fun renderInspectDelay(delayInspectTotal: Int) {
        if (delayInspectTotal <= 0) {
            findViewById<LinearLayout>(R.id.statshow_ll_inspect_delay).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_inspect_delay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.statshow_delay_inspect).text = delayInspectTotal.toString()
        }
    }

    /**
     * Runs after each inspection category request. It collapses the shrink view, clears the pie
     * and redraws it with the selected category name as the centre title. An empty entry list
     * leaves the pie cleared and its visibility unchanged.
     */
    override fun renderInspectChart(voStatistic: VoStatistic) {
        //设置顶部筛选按钮的显示
        findViewById<YZShrinkView>(R.id.statshow_sv_inspect_screen).collapsed()


        val entries = voStatistic.inspectPieEntries
        findViewById<PieChart>(R.id.statshow_inspect_pie_chart).clear()
        if (entries.isNotEmpty()) {
            if (voStatistic.total <= 0) {
                // The placeholder title is the button's current text, so the centre reads that
                // name followed by "0".
                setChartEmpty(findViewById(R.id.statshow_inspect_pie_chart), findViewById<YZTextButton>(R.id.statshow_tlv_inspect_category).getContentText())
            } else {
                //设置中间的文本
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).centerText = generateCenterSpannableText(voStatistic.total.toFloat(), 0, findViewById<YZTextButton>(R.id.statshow_tlv_inspect_category).getContentText())
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).isRotationEnabled = true
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).isHighlightPerTapEnabled = true
                val dataSet = PieDataSet(entries, "Election Results")
                dataSet.sliceSpace = 3f
                dataSet.selectionShift = 5f
                dataSet.colors = voStatistic.colorList
                dataSet.valueLinePart1OffsetPercentage = 80f
                dataSet.valueLinePart1Length = 0.2f
                dataSet.valueLinePart2Length = 0.4f
                // The data set gets YZPieChartValueFormatter here, but the PercentFormatter set on
                // the PieData below replaces it on each data set, so that formatter is the one
                // used.
                dataSet.setValueFormatter(YZPieChartValueFormatter())
                dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                // Replaces the renderer with a YZPieChartRenderer tied to this chart's animator
                // and viewport handler.
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setRenderer(YZPieChartRenderer(findViewById(R.id.statshow_inspect_pie_chart), findViewById<PieChart>(R.id.statshow_inspect_pie_chart).getAnimator(), findViewById<PieChart>(R.id.statshow_inspect_pie_chart).getViewPortHandler()))
                val data = PieData(dataSet)
                data.setValueFormatter(PercentFormatter())
                data.setValueTextSize(11f)
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
                data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).data = data
                // undo all highlights
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).highlightValues(null)
                findViewById<PieChart>(R.id.statshow_inspect_pie_chart).invalidate()
            }
        }
    }

    /**
     * A total of zero or less hides the plan delay row. A positive total shows the row with its
     * number.
     */
    override fun renderPlanDelay(delayPlanTotal: Int) {
        if (delayPlanTotal <= 0) {
            findViewById<LinearLayout>(R.id.statshow_ll_plan_delay).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_plan_delay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.statshow_delay_plan).text = delayPlanTotal.toString()
        }
    }

    /**
     * An empty list hides the progress section. Otherwise the chart is cleared, its x zoom is
     * reset to 1 and it is rebuilt with the given bars, a fixed width and the horizontal marker.
     */
    override fun renderPlanChart(list: List<BarEntry>) {
        if (list.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.statshow_ll_progress_chart).visibility = View.VISIBLE
            findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).clear()
            //初始化柱状图的数据
            findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).zoom(1 / findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).getScaleX(), 1f, 0f, 0f)
            findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).notifyDataSetChanged()
            //填充X轴数据
            val xAxis = findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).xAxis
            val topicTypes: MutableList<String> = ArrayList()
            for (barEntry: BarEntry in list) {
                topicTypes.add(barEntry.getData().toString())
            }
            // user_progress_chart_type holds an empty label on each side, so the bar at x 0 takes
            // its item 1. Every x + 1 must be a valid index of that array, or the lookup throws.
            xAxis.valueFormatter = IAxisValueFormatter { value, _ -> resources.getStringArray(R.array.user_progress_chart_type)[value.toInt() + 1] }
            val barDataSet: BarDataSet
            barDataSet = BarDataSet(list, null)
            // The same three chart colours as the topic chart, applied in turn to the bars or
            // stack segments.
            val colors = ArrayList<Int>()
            colors.add(resources.getColor(R.color.user_cahrt_color_1))
            colors.add(resources.getColor(R.color.user_cahrt_color_2))
            colors.add(resources.getColor(R.color.user_cahrt_color_3))
            barDataSet.colors = colors
            barDataSet.setDrawIcons(false)
            // Values are hidden and their text colour is set to transparent. The marker view shows
            // them on tap.
            barDataSet.setDrawValues(false)
            // Reuses the topic chart's type array as the stack segment names.
            barDataSet.stackLabels = resources.getStringArray(R.array.user_topic_chart_type)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(barDataSet)
            val data = BarData(dataSets)
            data.setValueFormatter(YZValueFormatter())
            data.setValueTextColor(Color.TRANSPARENT)
            //设置气泡的提示内容
            val markView = StatshowHorizontalChartMarkView(this, custom)
            findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).marker = markView
            findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).data = data
            markView.setChartView(findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart))

            // Each bar fills 0.6 of its x unit, with no screen-width fitting like the topic
            // chart's.
            data.barWidth = 0.6f
            findViewById<HorizontalBarChart>(R.id.statshow_progress_bar_chart).invalidate()
        } else {
            findViewById<LinearLayout>(R.id.statshow_ll_progress_chart).visibility = View.GONE
        }
    }

}
