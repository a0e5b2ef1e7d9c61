/*
 * Shows statistics for one plan: a row of per-state counters, a pie chart of state shares and a
 * stacked bar chart per user. onCreate builds the layout, configures both charts once and then
 * calls getData, which asks the presenter for the state and user statistics. The presenter answers
 * through renderStatisticState and renderStatisticUser and drives the swipe-refresh spinner
 * through showProgress and hideProgress. Pulling down to refresh repeats getData. The bar-width
 * fields are recomputed on every user render so that bars keep about the same on-screen width
 * whatever the number of users.
 */
package net.pelsator.module.task.plan.ui.activity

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
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.internal.LinkedTreeMap

import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.task_activity_plan_nodes_statistic.*

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.statshow.ProjectStatisticEnum
import net.pelsator.module.baseService.entity.statshow.StatshowSituationEnum
import net.pelsator.module.baseService.entity.statshow.VoStatistic
import net.pelsator.module.baseService.entity.user.VoUser
import net.pelsator.module.baseService.staffchartview.YZAxisValueFormatter
import net.pelsator.module.baseService.staffchartview.YZPieChartRenderer
import net.pelsator.module.baseService.staffchartview.YZPieChartValueFormatter
import net.pelsator.module.baseService.staffchartview.YZValueFormatter
import net.pelsator.module.baseService.ui.CommonTextLabelAdapter
import net.pelsator.module.task.R
import net.pelsator.module.task.constant.PlanConstant
import net.pelsator.module.task.contract.IPlanContract
import net.pelsator.module.task.plan.presenter.PlanStatisticPresenter
import net.pelsator.module.task.ui.view.PlanNodeBarChartMarkView

/**
 * <p>
 * 描    述：计划：整个节点统计
 * </p>
 */
open class PlanNodesAllStatisticActivity : BaseActivity<PlanStatisticPresenter>(), IPlanContract.IPlanStatistiView {
    /**
     * Set only inside this class, in initIntent, from the launching intent's extras, and empty
     * when the key is absent. getData sends it with both presenter requests.
     */
    var planId: String = ""
        private set

    /**
     * Loaded with Typeface.createFromAsset for the pie chart's center text, so an asset with this
     * name must be packaged with the app.
     */
    private val fontType = "OpenSans-Light.ttf"
    // 柱状图横坐标显示几个单位
    private val xAxisCount = 3
    /**
     * One shared instance: it formats the bar chart's left axis and is also handed to the marker
     * view, so axis labels and tap popups format values the same way.
     */
    private val custom = YZAxisValueFormatter()
    /**
     * Created in initUserStatistic and non-null once initView has run.
     */
    private var adapter: CommonTextLabelAdapter? = null
    // 每个柱子的宽度
    private val barWidthUI  = 30F
    // 每个柱子的宽度+间距宽度
    private val barWholeWidthUI = 54F
    // 柱状图展开缩放大小
    private var barWidthExpandScale = 0F
    // 柱状图缩小缩放大小
    private var barWidthShrinkScale = 0F
    // 柱子的总宽度
    private var barWholeWidth = 0F
    // 横坐标占的长度
    private var xAxisWidth = 0F

    /**
     * BaseActivity exposes the returned instance as presenter, which getData and the refresh
     * listener call.
     */
    override fun createPresenter(): PlanStatisticPresenter {
        return  PlanStatisticPresenter()
    }

    /**
     * createView must inflate the layout before initView reads its views. getData runs last, so
     * both charts are already configured when results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.task_activity_plan_nodes_statistic, R.string.task_plan_statistic, true, true)
        lightStatusBar()
        initView()
        getData()
    }

    /**
     * Open so subclasses can change what is requested. It sends two independent requests with the
     * same arguments. Their results arrive separately in renderStatisticState and
     * renderStatisticUser, and neither render depends on the other.
     */
    open fun getData() {
        presenter.getStatisticByState(planId, false, "default")
        presenter.getStatisticByUser(planId, false, "default")
    }

    /**
     * The safe call on extras leaves planId as an empty string when the intent has no extras
     * bundle.
     */
    override fun initIntent() {
        if( null != intent) {
            planId = intent.extras?.getString(PlanConstant.KEY_PLAN_ID) ?: ""
        }
    }

    /**
     * Open for subclasses. Chart styling happens here once, and later renders only clear and
     * refill the data. Each pull-to-refresh calls getData again.
     */
    open fun initView() {
        // 下拉刷新
        task_sr_plan_node_statistic.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getData()
            }
        })
        // 人统计数量
        initUserStatistic()
        // 计划统计数量
        initPlanStatistic()
    }

    private fun initUserStatistic() {
        // A four-column grid lists every ProjectStatisticEnum value in enum order. That is the
        // same order renderStatisticUser uses for stack colors and labels, so the grid reads as a
        // key to the bars.
        adapter = CommonTextLabelAdapter(context())
        task_rv_paln_node_statistic.adapter = adapter
        task_rv_paln_node_statistic.layoutManager = GridLayoutManager(context(), 4)
        adapter!!.setObjectList(ProjectStatisticEnum.values().toList())
        // 获取控件距顶层view距离
        var topicTitleY: Int = 0
        // post defers the read until after layout, when top holds the measured offset of the view
        // within its parent.
        task_plan_node_ll_user_chart.post(object: Runnable {
            override fun run() {
                topicTitleY = task_plan_node_ll_user_chart.top
            }
        })

        //定义一个柱状图
        val chart = task_plan_node_user_bar_chart
        // Only the description is turned off through this local. All other settings go directly
        // through the view.
        val description = chart.description
        description.isEnabled = false

        // The chart draws value labels only while fewer than 20 values are visible.
        task_plan_node_user_bar_chart.setMaxVisibleValueCount(20)
        // 是否双指缩放
        task_plan_node_user_bar_chart.setPinchZoom(false)
        task_plan_node_user_bar_chart.setDrawGridBackground(false)

        // 是否在所有柱子后面绘制一个灰色的宽边
        task_plan_node_user_bar_chart.setDrawBarShadow(false)
        // 柱子顶部绘制值
        task_plan_node_user_bar_chart.setDrawValueAboveBar(true)
        // 柱子是否撑满横向坐标
        task_plan_node_user_bar_chart.setFitBars(false)
        // 点击时高亮整根堆叠柱子
        task_plan_node_user_bar_chart.setHighlightFullBarEnabled(true)
        // User scaling is off in both directions, so the horizontal zoom set by
        // renderStatisticUser cannot be changed by gestures.
        task_plan_node_user_bar_chart.setScaleXEnabled(false)
        task_plan_node_user_bar_chart.setScaleYEnabled(false)

        // 关闭右侧的y轴
        task_plan_node_user_bar_chart.axisRight.isEnabled = false
        // The left axis stays on and shows counts. With the minimum at 0 and granularity 1 below,
        // labels step in whole numbers from zero.
        task_plan_node_user_bar_chart.axisLeft.isEnabled = true
        task_plan_node_user_bar_chart.setNoDataText(resources.getString(R.string.base_none_data))

        //图表的注释(只有当数据集存在时候才生效)
        val  l = task_plan_node_user_bar_chart.getLegend()
        l.isEnabled = false

        //x坐标轴
        val xAxis = task_plan_node_user_bar_chart.getXAxis()
        //x轴的位置
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        //x轴线的宽度
        xAxis.axisLineWidth = 1f
        //x轴显示值间隔
        xAxis.setGranularity(1f)
        //x坐标线颜色
        xAxis.gridColor = resources.getColor(R.color.common_white)
        //x轴颜色
        xAxis.textColor = resources.getColor(R.color.common_text_color_gray_17)
        //x轴字体尺寸
        xAxis.textSize = 10f

        // The left axis gets the shared custom formatter, dashed grid lines of 8 on and 4 off, and
        // no visible axis line.
        val yAxisLeft = task_plan_node_user_bar_chart.getAxisLeft()
        //自定义格式
        yAxisLeft.valueFormatter = custom
        //从0开始
        yAxisLeft.axisMinimum = 0f
        //字体大小
        yAxisLeft.textSize = 12f
        //设置最小间隔
        yAxisLeft.setGranularity(1f)
        //表格线颜色
        yAxisLeft.gridColor = resources.getColor(R.color.common_text_color_gray_1)
        //表格线为虚线
        yAxisLeft.enableGridDashedLine(8f, 4f, 0f)
        //左边坐标轴线宽度
        yAxisLeft.axisLineWidth = 0f
    }

    /**
     * Only appearance and behavior are set here. setPlanStateInfo supplies the slices each time
     * state statistics arrive.
     */
    private fun initPlanStatistic() {
        val chart = task_plan_node_plan_pie_chart
        val description = chart.description
        description.isEnabled = false
        // In percent mode each slice is shown as a percentage of the sum of all slices drawn.
        // Slices below zero or with an unknown state are never added, so that sum can be smaller
        // than the task total.
        task_plan_node_plan_pie_chart.setUsePercentValues(true)
        task_plan_node_plan_pie_chart.setExtraOffsets(5f, 10f, 5f, 5f)
        task_plan_node_plan_pie_chart.setNoDataText(resources.getString(R.string.base_none_data))
        // 拖动减速系数
        task_plan_node_plan_pie_chart.setDragDecelerationFrictionCoef(0.95f)
        task_plan_node_plan_pie_chart.setCenterTextTypeface(Typeface.createFromAsset(resources.assets, fontType))

        task_plan_node_plan_pie_chart.setEntryLabelTextSize(8f)
        // Replaces the offsets set a few calls earlier, so only 20 left, 0 top, 20 right and 0
        // bottom take effect.
        task_plan_node_plan_pie_chart.setExtraOffsets(20f, 0f, 20f, 0f)
        task_plan_node_plan_pie_chart.setDrawHoleEnabled(true)
        // 设置中间圆环颜色
        task_plan_node_plan_pie_chart.setHoleColor(Color.WHITE)
        // 设置透明圆环
        task_plan_node_plan_pie_chart.setTransparentCircleColor(Color.WHITE)
        // 0.85 × 255 = 216.75, which toInt truncates to an alpha of 216.
        task_plan_node_plan_pie_chart.setTransparentCircleAlpha((0.85 * 255).toInt())

        // The hole is 54% of the chart radius and the translucent ring 50%, so the ring lies
        // inside the hole.
        task_plan_node_plan_pie_chart.setHoleRadius(54f)
        task_plan_node_plan_pie_chart.setTransparentCircleRadius(50f)
        task_plan_node_plan_pie_chart.setDrawCenterText(true)
        // 设置原点
        task_plan_node_plan_pie_chart.setRotationAngle(0f)
        task_plan_node_plan_pie_chart.setRotationEnabled(true)
        task_plan_node_plan_pie_chart.setHighlightPerTapEnabled(true)
        task_plan_node_plan_pie_chart.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))

        // 选中的回调监听
        task_plan_node_plan_pie_chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }

            override fun onNothingSelected() {

            }
        })

        // Y轴方向的动画
        task_plan_node_plan_pie_chart.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))
        // 设置比例图标
        val l = task_plan_node_plan_pie_chart.legend
        // 右侧显示
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.xEntrySpace = 2f
        l.yEntrySpace = 2f
        // 设置是否处于饼状图的内部
        l.setDrawInside(false)
        // The legend is disabled, so the alignment and spacing settings above have no visible
        // effect.
        l.isEnabled = false

    }

    /**
     * The spinner is set only when it is not already refreshing, so a refresh started by the
     * user's pull is left as it is. hideProgress is the counterpart.
     */
    override fun showProgress() {
        if( !task_sr_plan_node_statistic.isRefreshing) {
            task_sr_plan_node_statistic.isRefreshing= true
        }
    }

    override fun hideProgress() {
        if (task_sr_plan_node_statistic.isRefreshing) {
            task_sr_plan_node_statistic.isRefreshing = false
        }
    }


    /**
     * 中间文字的属性编辑
     */
    private fun generateCenterSpannableText(numValue: Float, defaultId: Int, title: String): SpannableStringBuilder {
        // With an empty title the default resource string is used without a line break. Otherwise
        // the title gets a trailing newline, so the number appears on the next line.
        var showTitle = ""
        showTitle = if( YZTextUtils.isNull(title)) {
            resources.getString(defaultId)
        } else {
            title + "\n"
        }
        // toInt truncates, so 12.7 becomes "12". The same truncated number is appended below, so
        // the span ranges match the real text length.
        val showNum: String = numValue.toInt().toString()
        val firstCount = showTitle.length
        val secounCount = showNum.length
        // Example: title "Tasks" and 12.7 give "Tasks\n12", where firstCount = 6 and secounCount =
        // 2. Characters 0–6 become smaller and gray, and characters 6–8 become larger, bold and
        // black.
        val s = SpannableStringBuilder(showTitle + numValue.toInt())
        s.setSpan(RelativeSizeSpan(0.75f), 0, firstCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(resources.getColor(R.color.common_text_color_gray_1)), 0, firstCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(RelativeSizeSpan(1.25f), firstCount, firstCount + secounCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(StyleSpan(Typeface.BOLD), firstCount, firstCount + secounCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(resources.getColor(R.color.common_text_color_black_1)), firstCount, firstCount + secounCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s
    }

    /**
     * A single state result updates both the three counters and the pie chart.
     */
    override fun renderStatisticState(voStatistic: VoStatistic) {
        // 关于状态相关的部分
        setStatusInfo(voStatistic)
        // 计划完成百分比展示
        setPlanStateInfo(voStatistic)


    }

    // 计划状态相关饼状图
    @SuppressLint("ResourceType")
    private fun setPlanStateInfo(statistic: VoStatistic?) {
        if(null == statistic) {
            task_plan_node_ll_task_chart.visibility = View.GONE
            return
        }
        val formatter = YZPieChartValueFormatter()
        // Old slices are removed first, so a refresh never mixes new data with old data.
        task_plan_node_plan_pie_chart.clear()
        val todoCount = statistic.total
        // With a total of 0 the center shows only the plain title, without a count.
        if(todoCount > 0) {
            task_plan_node_plan_pie_chart.centerText = generateCenterSpannableText(todoCount.toFloat(), R.string.base_all_task, "")
        }
        else {
            task_plan_node_plan_pie_chart.centerText = resources.getString(R.string.base_all_task)
        }

        val entries = ArrayList<PieEntry>()
        var colors: ArrayList<Int> = ArrayList()

        // Each key is mapped to an enum constant through keyOf. A key with no matching constant
        // yields null and is skipped by the check below.
        for (pse in statistic.countStateMap.keys) {
            var value =  statistic.countStateMap[pse]
            var staticticState = ProjectStatisticEnum.keyOf(pse)
            // A base state's count includes its delayed subset. That subset is subtracted here,
            // and the delayed part gets its own slice from its own key. Example: UNSTART 10 and
            // UNSTART_DELAY 3 give an on-time slice of 7 beside a delayed slice of 3.
            if(staticticState == ProjectStatisticEnum.UNSTART) {
                if( statistic.countStateMap.containsKey(ProjectStatisticEnum.UNSTART_DELAY.key)) {
                    value = value!! - statistic.countStateMap[(ProjectStatisticEnum.UNSTART_DELAY.key)]!!
                }
            }
            else if(staticticState == ProjectStatisticEnum.EXCUTE) {
                if( statistic.countStateMap.containsKey(ProjectStatisticEnum.EXCUTE_DELAY.key)) {
                    value = value!! - statistic.countStateMap[(ProjectStatisticEnum.EXCUTE_DELAY.key)]!!
                }
            }
            else if(staticticState == ProjectStatisticEnum.FINISHED) {
                if( statistic.countStateMap.containsKey(ProjectStatisticEnum.FINISHED_DELAY.key)) {
                    value = value!! - statistic.countStateMap[(ProjectStatisticEnum.FINISHED_DELAY.key)]!!
                }
            }

            // Only positive counts with a known state become slices. The color is added in the
            // same step, so colors stays index-aligned with entries. Example: 7 of a total of 20
            // gives an entry of 0.35.
            if(value!! > 0 && todoCount > 0 && staticticState != null) {
                colors.add(resources.getColor(staticticState.color))
                var res = value.toFloat() / todoCount
                var key = resources.getString(staticticState.value)
                entries.add(PieEntry(res, key))
            }
        }
        val dataSet = PieDataSet(entries, "Election Results")
        // 空白距离
        dataSet.setSliceSpace(3f)
        // 高亮显示时增加的部分
        dataSet.setSelectionShift(5f)
        dataSet.colors = colors
        // Value lines start at 80% of the slice radius, and values and labels are placed outside
        // the slices at the end of those lines.
        dataSet.setValueLinePart1OffsetPercentage(80f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)
        dataSet.valueFormatter = formatter
        dataSet.yValuePosition = (PieDataSet.ValuePosition.OUTSIDE_SLICE)
        dataSet.xValuePosition = (PieDataSet.ValuePosition.OUTSIDE_SLICE)
        // A new custom renderer is installed on every render, built from this chart's own animator
        // and viewport handler.
        task_plan_node_plan_pie_chart.setRenderer(YZPieChartRenderer(task_plan_node_plan_pie_chart, task_plan_node_plan_pie_chart.animator, task_plan_node_plan_pie_chart.viewPortHandler))

        val data = PieData(dataSet)
        data.setValueFormatter(formatter)
        data.setValueTextSize(11f)
        task_plan_node_plan_pie_chart.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))

        task_plan_node_plan_pie_chart.data = data
        // Passing null clears any highlight carried over from the previous data.
        task_plan_node_plan_pie_chart.highlightValues(null)
        task_plan_node_plan_pie_chart.invalidate()
    }

    /**
     * Fills the three counters from the state map. A missing key shows "0" instead of an empty
     * field.
     */
    private fun setStatusInfo(statistic: VoStatistic) {
        val map = statistic.countStateMap

        if (map != null) {
            val unstart = map[StatshowSituationEnum.UNSTART.key]

            task_plan_node_tv_unstart.text = unstart?.toString() ?: "0"
            checkDelay(map, task_plan_node_tv_delay_tag_unstart, StatshowSituationEnum.UNSTART)

            val excute = map[StatshowSituationEnum.PROCESSING.key]
            task_plan_node_excute_tv_task.text = excute?.toString() ?: "0"
            checkDelay(map, task_plan_node_tv_delay_tag_excute, StatshowSituationEnum.PROCESSING)

            val finished = map[StatshowSituationEnum.FINISHED.key]
            task_plan_node_tv_finished.text = finished?.toString() ?: "0"
            checkDelay(map, task_plan_node_tv_delay_tag_finished, StatshowSituationEnum.FINISHED)

        }
    }

    /**
     * The delay key is the state key followed by the DELAY key. A null or zero count makes the tag
     * INVISIBLE, which keeps its layout space, unlike GONE. Otherwise the tag shows the delayed
     * label followed by the count.
     */
    private fun checkDelay(map: LinkedTreeMap<String, Int>, tv: TextView, sse: StatshowSituationEnum) {
        val delayCount = map[sse.key + StatshowSituationEnum.DELAY.key]

        if (delayCount == null || delayCount == 0) {
            tv.visibility = View.INVISIBLE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = getString(R.string.base_delayed) + delayCount
        }
    }

    @SuppressLint("ResourceType")
    override fun renderStatisticUser(voStatistic: VoStatistic) {

        // userList keeps the map's key order. The user at index i is drawn at x value i + 1.
        val userStatusMap: LinkedHashMap<VoUser, LinkedTreeMap<String, Int>> =
                voStatistic.countUserMap
        var userCount = 0
        userCount = userStatusMap.keys.size
        // 用户列表
        val userList: MutableList<VoUser> = userStatusMap.keys.toMutableList()
        // 柱状图部分
        task_plan_node_user_bar_chart.clear()
        // zoom multiplies the current scale, so zooming by 1/scale first brings the chart back to
        // scale 1. The expand scale applied at the end then works from a known base.
        var scale = task_plan_node_user_bar_chart.scaleX
        val dragScale = 1 / scale
        task_plan_node_user_bar_chart.zoom(dragScale, 1f, 0f, 0f)
        task_plan_node_user_bar_chart.notifyDataSetChanged()
        val xAxis = task_plan_node_user_bar_chart.xAxis
        xAxis.setLabelCount(userCount)
        // Example: with 3 users, the value 2.0 shows userList[1].showName, while 0 or any value
        // above 3 shows an empty label. Fractional values are truncated by toInt.
        xAxis.valueFormatter =  object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                // 横坐标从1开始，依次对应用户
                if (value > userCount || value == 0f) {
                    return ""
                } else {
                    return userList.get(value.toInt() - 1).showName
                }
            }
        };
        // The entries come ready-made from VoStatistic. Stack segments are colored and labeled in
        // ProjectStatisticEnum order, so each entry's stack values must follow that order.
        val set1 = BarDataSet(voStatistic.barEntries, null)
        //  设置颜色
        val colors = ArrayList<Int>()
        val labels = ArrayList<String>() //label
        for (state in ProjectStatisticEnum.values()) {
            // 为柱状图添加颜色和标题
            colors.add(resources.getColor(state.color))
            val showString = getString(state.value)
            labels.add(showString)
        }
        set1.colors = colors
        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        set1.stackLabels = labels.toTypedArray()
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        // 创建柱状图数据
        val data = BarData(dataSets)
        data.setValueFormatter(YZValueFormatter())
        // The values are hidden twice: drawing is disabled on the set, and the text color is
        // transparent.
        data.setValueTextColor(Color.TRANSPARENT)
        task_plan_node_user_bar_chart.data = data
        // The marker receives the same custom formatter as the left axis.
        val mv = PlanNodeBarChartMarkView(this, custom)
        // 点击时候显示的布局
        task_plan_node_user_bar_chart.marker = mv
        // 设置标记所属的图表
        mv.setChartView(task_plan_node_user_bar_chart)

        // 左侧Y轴的偏移
        val yLeft = task_plan_node_user_bar_chart.axisLeft
        val yAxisOffset = yLeft.xOffset

        // 计算x坐标轴的长度
        val chartWidth = YZMeasureUtils.px2dp(context(), YZMeasureUtils.getScreenWidth(context()).toFloat()) - yAxisOffset - 49 - 18
        xAxisWidth = chartWidth
        // 计算每个柱子的宽度
        if (!userList.isEmpty()) {
            // This is the width of one user's slot. With no users, the value from the previous
            // render is kept.
            barWholeWidth = xAxisWidth / userList.size
        }

        // Example: a width of 300 with 10 users gives 30 per slot, which is ≤ 54, so the zoom is
        // 54/30 = 1.8 and each slot is drawn 54 wide. The bar fraction is 30/54 ≈ 0.56, which
        // makes a bar about 30 wide. With 4 users, 75 > 54, so there is no zoom and the fraction
        // is 30/75 = 0.4, again about 30.
        if(barWholeWidth <= barWholeWidthUI) {
            barWidthExpandScale = if (barWholeWidth > 0F) barWholeWidthUI / barWholeWidth else 1F
            barWidthShrinkScale = barWidthUI / barWholeWidthUI
        }
        else {
            barWidthExpandScale = 1F
            barWidthShrinkScale = barWidthUI / barWholeWidth
        }
        // barWidth is a fraction of one x unit, the space between neighboring users.
        data.barWidth = barWidthShrinkScale
        task_plan_node_user_bar_chart.zoom(barWidthExpandScale, 1F, 0f, 0f)
        task_plan_node_user_bar_chart.invalidate()
    }

    companion object {
        /**
         * The bundle should carry PlanConstant.KEY_PLAN_ID. When the bundle is null, the intent
         * has no extras and planId stays empty.
         */
        fun getCallingIntent(context: Context, bundle: Bundle?): Intent {
            val intent = Intent(context, PlanNodesAllStatisticActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            return intent
        }
    }
}
