/*
 * Shows one enterprise's project statistics as four pie charts, one bar chart and two lists of
 * progress bars, filled from presenter callbacks. When the view is created, every chart is
 * configured first and then initData asks the presenter for data. Each answer comes back through
 * one of the render methods, which builds MPAndroidChart data sets and redraws. The project-type
 * section switches between its pie chart and its bar chart based on the filter text. The
 * distribution section picks one of three pie entry lists by filter text. Both sections keep the
 * last statistic and its filter list in fields that outside code can read. Widgets are looked up
 * through requireView each time they are used, so these methods only work while the fragment's
 * view exists.
 */
package net.pelsator.module.user.project.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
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
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ViewPortHandler

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.lib.ui.yzbutton.YZTextButton
import net.pelsator.lib.ui.yzlableview.YZTextLableView
import net.pelsator.module.baseService.staffchartview.YZAxisValueFormatter
import net.pelsator.module.baseService.staffchartview.YZPieChartRenderer
import net.pelsator.module.baseService.staffchartview.YZValueFormatter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.contract.StatshowContract
import net.pelsator.module.user.project.model.entity.statistic.VoModelTotal
import net.pelsator.module.user.project.model.entity.statistic.VoProjectTotal
import net.pelsator.module.user.project.presenter.EnterprisePresenter
import net.pelsator.module.user.user.model.entity.ProjectDistributionEnum
import net.pelsator.module.user.user.model.entity.VoProjectDistributionStatistic
import net.pelsator.module.user.user.model.entity.VoProjectScaleStatistic
import net.pelsator.module.user.user.model.entity.VoProjectStatusStatistic
import net.pelsator.module.user.user.model.entity.VoProjectTypeStatistic

/**
 * Acts as the view side of StatshowContract. The presenter from createPresenter pushes results in
 * through the render methods, and each render method touches only its own section of the layout.
 */
class EnterpriseStatisticFragment : BaseFragment<StatshowContract.IEnterprisePresenter>(), StatshowContract.IEnterpriseView {
    /**
     * Asset font used only as the center-text typeface of the four pie charts. Center text is
     * turned off in each init method. Typeface.createFromAsset throws if the asset cannot be
     * found.
     */
    private val fontType = "OpenSans-Light.ttf"
    private val xAxisCount = 3
    /** 柱宽  */
    private val barWidthUI = 30f
    /** 每格柱子占位(柱宽+间隔宽)  */
    private val barWholeWidthUI = 54f
    /** x轴具体位置宽度  */
    private var xAxisWidth = 0f
    /** 每格柱子占位(柱宽+间隔宽) 实际值 */
    private var barWholeWidth = 0f
    /** x轴缩放比 */
    private var barWidthExpandScale = 0f
    /** bar缩放比 */
    private var barWidthShrinkScale = 0f
    /**
     * A single formatter instance, set once on the bar chart's left axis in
     * initProjectTypeBarChart.
     */
    private val custom = YZAxisValueFormatter()
    /**
     * Defaults to empty, so initData skips the per-enterprise requests unless initIntent finds a
     * value under USER_ENTERPRISE_ID.
     */
    private var enterpriseId: String? = ""
     /**
      * Last statistic passed to renderProjectDistribution. Outside code can read it, but only this
      * class sets it, and it stays null until that callback has run.
      */
     var distributionData : VoProjectDistributionStatistic? =null
         private set
     /**
      * Last statistic passed to renderProjectType. It is null until that callback has run, and
      * only this class assigns it.
      */
     var typeData : VoProjectTypeStatistic? =null
         private set
     /**
      * Filter choices for the distribution section, taken from the statistic's screenList. The
      * name of its first item is the filter shown initially.
      */
     var screenDistributionList : List<BaseSelectItem>? =null
         private set
     /**
      * Filter choices for the type section, taken from the statistic's screenList. The first
      * item's name is applied by renderProjectType.
      */
     var screentypeList : List<BaseSelectItem>? = null
         private set
    /**
     * Supplies the presenter behind this.presenter, which initData uses for all six of its
     * requests.
     */
    override fun createPresenter(): StatshowContract.IEnterprisePresenter {
        return EnterprisePresenter()
    }
    companion object{
        /**
         * Stores the bundle as arguments. initIntent reads the enterprise id from it under the key
         * USER_ENTERPRISE_ID, so callers must put the id under that exact key.
         */
        fun newInstance(bundle:Bundle):EnterpriseStatisticFragment {
            var fragment = EnterpriseStatisticFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
    /**
     * Both inflater and container are force-unwrapped, so a null container throws instead of
     * producing a view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater!!, container!!, R.layout.user_stats_fragment)
    }

    /**
     * The charts are configured before initData runs, so their settings and listeners are in place
     * before any render callback sets data on them.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initChartView() //初始化所有图标
        initData() //初始化数据
    }
    /**
     * Copies the enterprise id from arguments. A missing key gives null, which initData treats the
     * same as the empty default.
     */
    override fun initIntent(){
        if (arguments!=null){

                enterpriseId = arguments?.getString("USER_ENTERPRISE_ID")
        }

    }



    /**
     * 初始化图表
     */
    private fun initChartView() {
        // Each init method only configures its chart and attaches listeners. None of them loads
        // data, and the order among them does not matter.
        initProjectType() //初始化工程分类统计
        initProjectState() //初始化工程状态统计
        initProjectScale() //初始化工程规模
        initProjectdistribution() //初始化工程城市分布

    }

    /**
     * 螺旋梯度图-工程规模
     */
    private fun initProjectScale() {

        // Sets the scale pie up as a solid pie with no hole and a hidden transparent circle. It
        // can be rotated and tapped, and its slice labels and legend are hidden. The same setup is
        // repeated for the other pie charts.
        requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).description.isEnabled=false
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setUsePercentValues(false)//饼图显示的是否为百分比
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setNoDataText(resources.getString(R.string.base_none_data))

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).dragDecelerationFrictionCoef = 0.95f//取值为0-1,0则会立即停止下来（类似抛物线）1为慢慢停止

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setCenterTextTypeface(Typeface.createFromAsset(resources.assets, fontType))

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setEntryLabelTextSize(8f)

        // Extra padding around the pie (left, top, right, bottom) leaves room for the value lines
        // and labels that the render methods place outside the slices.
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setExtraOffsets(20f, 15f, 20f, 15f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setDrawHoleEnabled(false)//不显示中间的洞
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).holeColor = Color.WHITE
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setTransparentCircleColor(Color.WHITE)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setTransparentCircleAlpha(0)

        // A radius of zero and an alpha of zero, together with the disabled hole, leave the pie
        // fully filled.
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).holeRadius = 0f
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setTransparentCircleRadius(0f)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setDrawCenterText(false)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).rotationAngle = 0f
        // 触摸旋转
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).isRotationEnabled = true
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).isHighlightPerTapEnabled = true

        // 添加一个选择监听器
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        // Because highlight-per-tap is enabled above, tapping a slice selects it and reaches
        // ProjectScaleChartListener.
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setOnChartValueSelectedListener(ProjectScaleChartListener())
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setDrawEntryLabels(false)
        // This 1400 ms vertical animation starts at init time, before any data has been set.
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))
        // The legend is configured and then disabled at the end. As a result, data-set labels such
        // as "Election Results" are never drawn.
        val l = this.requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).legend

        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.xEntrySpace = 2f
        l.yEntrySpace = 2f
        l.setDrawInside(false)
        l.isEnabled = false
        // The distribution section's filter button gets its click handler here, with this fragment
        // passed in. The distribution pie itself is configured in initProjectdistribution.
        requireView().findViewById<YZTextButton>(R.id.enterprise_tb_project_distribution_screen).setOnClickListener(ProjectScaleClickListener(this))
    }


    /**
     * 螺旋梯度图-城市分布
     */
    private fun initProjectdistribution() {
        // Applies the same pie configuration as initProjectScale to the distribution pie. No
        // filter button is wired in this method.
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).description.isEnabled=false
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setUsePercentValues(false)//饼图显示的是否为百分比
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setNoDataText(resources.getString(R.string.base_none_data))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).dragDecelerationFrictionCoef = 0.95f//取值为0-1,0则会立即停止下来（类似抛物线）1为慢慢停止
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setCenterTextTypeface(Typeface.createFromAsset(resources.assets, fontType))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setEntryLabelTextSize(8f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setExtraOffsets(20f, 15f, 20f, 15f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setDrawHoleEnabled(false)//不显示中间的洞
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).holeColor = Color.WHITE
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setTransparentCircleColor(Color.WHITE)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setTransparentCircleAlpha(0)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).holeRadius = 0f
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setTransparentCircleRadius(0f)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setDrawCenterText(false)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).rotationAngle = 0f
        // 触摸旋转
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).isRotationEnabled = true
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).isHighlightPerTapEnabled = true

        // 添加一个选择监听器
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        // Taps on distribution slices are delivered to ProjectDistributionChartListener.
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setOnChartValueSelectedListener(ProjectDistributionChartListener())
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setDrawEntryLabels(false)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))
        val l = this.requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).legend

        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.xEntrySpace = 2f
        l.yEntrySpace = 2f
        l.setDrawInside(false)
        l.isEnabled = false

    }

    /**
     * 螺旋梯度图-工程状态
     */
    private fun initProjectState() {
        // Applies the same pie configuration to the project-state pie. The hole radius and
        // transparent-circle alpha are set a second time further down, with the same values.
        requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).description.isEnabled=false
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setUsePercentValues(false)//饼图显示的是否为百分比
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setNoDataText(resources.getString(R.string.base_none_data))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).dragDecelerationFrictionCoef = 0.95f//取值为0-1,0则会立即停止下来（类似抛物线）1为慢慢停止
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setCenterTextTypeface(Typeface.createFromAsset(resources.assets, fontType))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setEntryLabelTextSize(8f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setExtraOffsets(20f, 15f, 20f, 15f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setDrawHoleEnabled(false)//不显示中间的洞
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).holeColor = Color.WHITE
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setTransparentCircleColor(Color.WHITE)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setTransparentCircleAlpha(0)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).holeRadius = 0f
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setTransparentCircleRadius(0f)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setDrawCenterText(false)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).rotationAngle = 0f
        // 触摸旋转
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).isRotationEnabled = true
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).isHighlightPerTapEnabled = true

        // 添加一个选择监听器
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setOnChartValueSelectedListener(ProjectStateChartListener())
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setDrawEntryLabels(false)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).holeRadius = 0f
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setTransparentCircleAlpha(0)

        this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))
        val l = this.requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).legend

        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.xEntrySpace = 2f
        l.yEntrySpace = 2f
        l.setDrawInside(false)
        l.isEnabled = false
    }

    /**
     * 初始化工程类型统计
     */
    private fun initProjectType() {
        // Both charts of the type section are configured up front, because updateType later only
        // toggles which one is visible and fills it.
        initProjectTypePieChart()
        initProjectTypeBarChart()
        // The type filter button's handler receives this fragment, which exposes typeData and
        // screentypeList.
        requireView().findViewById<YZTextButton>(R.id.enterprise_tb_project_type_screen).setOnClickListener(ProjectTypeClickListener(this))
    }

    /**
     * 初始化工程统计条形图
     */
    private fun initProjectTypeBarChart() {

        // Turns off touch scaling on both axes, the description, the legend and the right axis.
        // setTypeBarChart still zooms programmatically to space the bars. Dragging is left at its
        // default, so content wider than the view can be scrolled.
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).description.isEnabled=false
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setMaxVisibleValueCount(20)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setPinchZoom(false)//禁止放大缩小
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setDrawGridBackground(false)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setDrawBarShadow(false)  //背景动态bar阴影效果
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setDrawValueAboveBar(true) //数值显示在柱子上方
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setFitBars(false)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setHighlightFullBarEnabled(true)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setScaleXEnabled(false)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setScaleYEnabled(false)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).axisRight.isEnabled = false
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).axisLeft.isEnabled = true

        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).setNoDataText(resources.getString(R.string.base_none_data))
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).legend.isEnabled=false
        val leftYAxis = requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).axisLeft
        // The Y axis starts at 0 and steps by whole numbers, which suits integer project counts.
        leftYAxis.valueFormatter = custom
        leftYAxis.axisMinimum = 0f
        leftYAxis.textSize = 12f
        leftYAxis.granularity = 1f
        leftYAxis.setGridColor(resources.getColor(R.color.common_text_color_gray_1))
        // The grid lines are dashed: 4 long, 2 gap, phase 0.
        leftYAxis.enableGridDashedLine(4f, 2f, 0f)
        leftYAxis.axisLineWidth = 0f
        val xAxis = requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM//X轴显示位置在下方
        xAxis.axisLineWidth=1f
        // A granularity of 1 keeps the x labels at whole index steps, one label position per bar.
        xAxis.granularity = 1f
        xAxis.setGridColor(resources.getColor(R.color.common_white))
        xAxis.textColor=resources.getColor(R.color.common_text_color_gray_17)
        xAxis.textSize= YZMeasureUtils.sp2px(context(),3.5f).toFloat()

    }

    /**
     * 初始化饼图
     */
    private fun initProjectTypePieChart() {
        // Applies the same pie setup as the other three to the type section's pie. setTypePieChart
        // later supplies its data.
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).description.isEnabled=false
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setUsePercentValues(false)//饼图显示的是否为百分比
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setNoDataText(resources.getString(R.string.base_none_data))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).dragDecelerationFrictionCoef = 0.95f//取值为0-1,0则会立即停止下来（类似抛物线）1为慢慢停止
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setCenterTextTypeface(Typeface.createFromAsset(resources.assets, fontType))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setEntryLabelTextSize(8f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setExtraOffsets(20f, 15f, 20f, 15f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).holeColor = Color.WHITE
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setTransparentCircleColor(Color.WHITE)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setTransparentCircleAlpha(0)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).holeRadius = 0f
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setTransparentCircleRadius(0f)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setDrawCenterText(false)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).rotationAngle = 0f
        // 触摸旋转
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).isRotationEnabled = true
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).isHighlightPerTapEnabled = true
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setDrawHoleEnabled(false)//不显示中间的洞
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setOnChartValueSelectedListener(ProjectTypePieChartListener())
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setDrawEntryLabels(false)
        this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))
        val l = this.requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.xEntrySpace = 2f
        l.yEntrySpace = 2f
        l.setDrawInside(false)
        l.isEnabled = false

    }

    /**
     * The four per-enterprise requests are sent only when the id is non-empty; TextUtils.isEmpty
     * also treats null as empty. The model and project totals are requested in every case, without
     * an id.
     */
    private fun initData() {
        if (!TextUtils.isEmpty(enterpriseId)) {
            this.presenter.getProjectType(enterpriseId!!)
            this.presenter.getProjectStatus(enterpriseId!!)
            this.presenter.getProjectScale(enterpriseId!!)
            this.presenter.getProjectDistribution(enterpriseId!!)

        }
        this.presenter.getModeltotal()
        this.presenter.getProjectTotal()
    }

    /**
     * Fills the project totals section: the total goes in the header, and one progress-bar row is
     * inflated per item in total.items. An empty item list leaves the container as it is.
     */
    private fun renderProjectCountView(total: VoProjectTotal) {
        requireView().findViewById<YZTextLableView>(R.id.enterprise_project_count_label_tlv_model).setLeftTitleSize(13)
        requireView().findViewById<YZTextLableView>(R.id.enterprise_project_count_label_tlv_nonmodel).setLeftTitleSize(13)
        //总数
        val projectCount = total.count
        requireView().findViewById<TextView>(R.id.enterprise_ll_project_total).text=String.format(context().getString(R.string.user_enterprise_model_count_format),projectCount)
        val projectStatistic = total.items
        val inflater = LayoutInflater.from(context())
        val container = requireView().findViewById<LinearLayout>(R.id.enterprise_ll_project_count_view)
        if (projectStatistic.isNotEmpty()) {
            for (i in projectStatistic) {
                // Inflating with the container as parent but attachToRoot false gives the row the
                // container's layout params. addView attaches the row afterwards.
                val view = inflater.inflate(R.layout.user_item_progressbar, container, false)
                val progressbar = view.findViewById<ProgressBar>(R.id.statshow_project_progressbar)
                progressbar.max = 100
                val progressName = view.findViewById<TextView>(R.id.statshow_project_name)
                val progressCount = view.findViewById<TextView>(R.id.statshow_project_count)
                progressName.text = i.projectName
                val hasModel =i.hasModel
                // Count text rules: only hasModel when doNotHasModel is 0, only doNotHasModel when
                // hasModel is 0, otherwise both through the format string. When both are 0 the
                // first branch wins and shows 0.
                if( i.doNotHasModel==0){
                    progressCount.text= hasModel.toString()
                }
              else if( hasModel==0){
                    progressCount.text= i.doNotHasModel.toString()
                }else {
                    progressCount.text= String.format(context().getString(R.string.user_enterprise_project_count_format),hasModel,i.doNotHasModel)
                }
                // Primary progress is the share of projects with a model. For example, count 20
                // and hasModel 5 give (5/20)*100 = 25. The division is done in floats, so a zero
                // count does not throw: 0/0 becomes NaN, which toInt turns into 0.
                progressbar.progress = (( hasModel.toFloat()/projectCount) * 100).toInt()
                // Secondary progress covers both kinds together. With hasModel 5 and doNotHasModel
                // 3 out of 20 it is (8/20)*100 = 40, drawn past the primary 25. When hasModel is
                // 0, both branches give the same number.
                if( hasModel==0){
                    progressbar.secondaryProgress = ((((i.doNotHasModel).toFloat())/projectCount) * 100).toInt()
                }else {
                     progressbar.secondaryProgress = (( (i.doNotHasModel.toFloat()+i.hasModel.toFloat()) /projectCount) * 100).toInt()
                }
                container.addView(view)
            }
        }

    }

    /**
     * 绘制模型数量视图
     */
    private fun renderModelCountView(total: VoModelTotal) {
        //总数
        val projectCount = total.modelCount
        // Uses the same row layout as the project section, but each row shows projectModelCount
        // against total.modelCount. For example, 30 of 120 gives progress 25. The header reuses
        // the model count format string.
        requireView().findViewById<TextView>(R.id.enterprise_ll_model_total).text=String.format(context().getString(R.string.user_enterprise_model_count_format),projectCount)
        val projectStatistic = total.items
        val inflater = LayoutInflater.from(context())
        val container = requireView().findViewById<LinearLayout>(R.id.enterprise_ll_model_count_view)
        if (projectStatistic.isNotEmpty()) {
            for (i in projectStatistic) {
                val view = inflater.inflate(R.layout.user_item_progressbar, container, false)
                val progressbar = view.findViewById<ProgressBar>(R.id.statshow_project_progressbar)
                progressbar.max = 100
                val progressName = view.findViewById<TextView>(R.id.statshow_project_name)
                val progressCount = view.findViewById<TextView>(R.id.statshow_project_count)
                progressName.text = i.projectName
                progressCount.text = i.projectModelCount.toString()
                // Only primary progress is set here. The float division means a modelCount of 0
                // gives NaN or Infinity before toInt, rather than an exception.
                progressbar.progress = ((i.projectModelCount.toFloat() / projectCount) * 100).toInt()
                container.addView(view)
            }
        }

    }

    /**
     * Presenter callback for the project totals; it only delegates to renderProjectCountView.
     */
    override fun renderProjectTotal(voTotals: VoProjectTotal) {
        renderProjectCountView(voTotals)
    }

    /**
     * Presenter callback for the model totals; it only delegates to renderModelCountView.
     */
    override fun renderModelTotal(voTotals: VoModelTotal) {
        renderModelCountView(voTotals)
    }


    /**
     * 工程类型
     */
    override fun renderProjectType(voTypes: VoProjectTypeStatistic) {
        // Stores the statistic and its filter list, then shows the first filter. screenList must
        // be non-null (because of !!) and non-empty, or first() throws.
        typeData= voTypes
        screentypeList=voTypes.screenList
        val showText = voTypes.screenList!!.first().name
        updateType(voTypes,showText)
    }

    /**
     * 工程状态
     */
    override fun renderProjectStatus(voTypes: VoProjectStatusStatistic) {
        // Clearing first drops the old data and any highlight before the new data set is built and
        // installed.
        requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).clear()
        val entries = voTypes.pieChartInfo
        // The label passed here is never shown, because initProjectState disables the legend.
        val dataSet = PieDataSet(entries, "Election Results")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = voTypes.pieChartColor
        // Value lines start at 80 percent of the slice radius, with a first segment of 0.2 and a
        // second of 0.4. Both the values and the labels are placed outside the slices, at the ends
        // of these lines.
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueFormatter = ProjectStatusValueFormatter
        // A new YZPieChartRenderer is installed on every render, built from this chart's own
        // animator and viewport handler.
        requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setRenderer(YZPieChartRenderer(requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph), requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).animator, requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).viewPortHandler))
        val data = PieData(dataSet)
        data.setValueTextSize(11f)
        requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        // Value text uses OpenSans-Regular from assets, which is separate from the light font used
        // for center text.
        data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
        requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).setData(data)
        // Passing null removes any highlighted slice, so a selection made on the old entries does
        // not carry over.
        requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).highlightValues(null)
        requireView().findViewById<PieChart>(R.id.enterprise_project_state_pie_graph).invalidate()
    }

    /**
     * 螺旋梯度-工程规模
     */
    override fun renderProjectScale(voTypes: VoProjectScaleStatistic) {
        // Rebuilds the scale pie the same way as renderProjectStatus. The only difference is the
        // inline value formatter below.
        requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).clear()
        val entries = voTypes.pieChartInfo
        val dataSet = PieDataSet(entries, "Election Results")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f

        dataSet.colors = voTypes.pieChartColor

        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        // Each outside label is the slice label, or the base_other string when the label is null
        // or empty, followed by a full-width colon and the value truncated to an int. For example,
        // an empty label with value 12.7 gives the other-text followed by ：12. Entries must be
        // PieEntry, or the cast throws.
        dataSet.valueFormatter = object : IValueFormatter {
            override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {

                val pieEntry = (entry as PieEntry)
                var name = pieEntry.label
                if (TextUtils.isEmpty(name)) name = context().getString(R.string.base_other)
                return "$name：${value.toInt()}"
            }
        }
        requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setRenderer(YZPieChartRenderer(requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph), requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).animator, requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).viewPortHandler))
        val data = PieData(dataSet)
        data.setValueTextSize(11f)
        requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
        requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).setData(data)
        requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).highlightValues(null)
        requireView().findViewById<PieChart>(R.id.enterprise_project_scale_pie_graph).invalidate()
    }

    /**
     * 螺旋梯度-城市分布
     */
    override fun renderProjectDistribution(voTypes: VoProjectDistributionStatistic) {
        // Stores the statistic and its filter list, then shows the first filter through
        // updateScale, which fills the distribution pie. screenList must be non-null and
        // non-empty.
        distributionData = voTypes
        screenDistributionList = voTypes.screenList
        val showText = voTypes.screenList!!.first().name
        updateScale(voTypes,showText)
    }


    /**
     * Public, so a filter choice can be applied from outside together with a stored statistic. It
     * always sets the button text first, then chooses the pie view for the all-text and the bar
     * view for anything else.
     */
    fun updateType(statistic: VoProjectTypeStatistic,showText:String){
        requireView().findViewById<YZTextButton>(R.id.enterprise_tb_project_type_screen).setContentText(showText)
        val pieEntrys = statistic.pieChartInfo
        val pieChartColor = statistic.pieChartColor
        // The "all" item selects the pie view. Any other text is used directly as the key into
        // barChartInfo and barChartXlabelMap, so the filter names must match those map keys
        // exactly.
        if(showText==getString(R.string.base_all)){
            // Visibility is switched before the data is checked. A null pie list or a missing bar
            // key therefore still changes which chart is shown, while that chart keeps its
            // previous data.
            requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).visibility=View.GONE
            requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).visibility=View.VISIBLE
            //pie
            setTypePieChart(pieEntrys,pieChartColor)

        }else {
            requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).visibility=View.VISIBLE
            requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).visibility=View.GONE
            //bar
            val barChartInfo = statistic.barChartInfo!!
            val barChartXlabelMap = statistic.barChartXlabelMap!!
            val barEntryList = barChartInfo[showText]
            val barXlabelList = barChartXlabelMap[showText]
            setTypeBarChart(barEntryList, barXlabelList)
        }
    }

    /**
     * Loads the bars for one filter and sizes them so each bar keeps a fixed width on screen.
     * Slots narrower than barWholeWidthUI are zoomed up to it; wider slots keep zoom 1 and use a
     * thinner bar fraction. Returns without touching the chart when either list is null.
     */
    private fun setTypeBarChart(barEntryList: List<BarEntry>?, barXlabelList: List<String>?) {

        if (barEntryList == null||barXlabelList==null) return
        val barEntryListSize = barEntryList.size
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).clear()
        // Zooming by the inverse of the current x scale resets it to 1, anchored at the top-left
        // pixel. The later zoom(barWidthExpandScale) then starts from 1 instead of multiplying
        // onto the previous filter's zoom. For example, a leftover scale of 1.5 is undone by
        // zoom(0.667).
        var scaleX = requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).scaleX
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).zoom(1 / scaleX, 1f, 0f, 0f)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).notifyDataSetChanged()
        val xAxis = requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).xAxis
        // One label per bar. TypeBarLabelFormatter receives both the bar count and the label list.
        xAxis.labelCount = barEntryListSize
        xAxis.valueFormatter = TypeBarLabelFormatter(barEntryListSize,barXlabelList)
        //条
        val barDataSet = BarDataSet(barEntryList, null)

        // A single colour, so every bar is drawn in the same blue.
        val barColors = listOf(resources.getColor(R.color.common_tag_color_blue))
        barDataSet.colors = barColors
        barDataSet.setDrawIcons(false)
        // Values are hidden in two ways: the data set does not draw them, and the value text
        // colour below is transparent.
        barDataSet.setDrawValues(false)//不显示柱子悬浮数值
        // The stack labels take the x label list converted to an array.
        barDataSet.stackLabels = barXlabelList.toTypedArray()
        val dataSets = mutableListOf<IBarDataSet>()
        dataSets.add(barDataSet)
        val data = BarData(dataSets)
        data.setValueFormatter(YZValueFormatter())
        data.setValueTextColor(Color.TRANSPARENT)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).data = data
        val leftAxis = requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).axisLeft
        // The left axis offset is subtracted from the screen width in dp along with two fixed
        // amounts to get the usable x width.
        val yAxisOffest = leftAxis.xOffset //左侧Y轴宽度
        // x轴可用宽度(dp)
        xAxisWidth = YZMeasureUtils.px2dp(context(),YZMeasureUtils.getScreenWidth(context()).toFloat())-yAxisOffest-49-18
        // An empty list leaves barWholeWidth at the value from the previous call. Before any
        // non-empty list it falls back to the whole axis width.
        if(!barEntryList.isNullOrEmpty()){
            // Worked example: with a 360 dp screen and an axis offset of 5, xAxisWidth =
            // 360-5-49-18 = 288. Four bars give a slot of 72 and eight bars a slot of 36.
            barWholeWidth = xAxisWidth/(barEntryList.size) //实际一格宽度
        }else if(barWholeWidth == 0f){
            barWholeWidth = xAxisWidth
        }

        // Slot 36 (≤ 54): zoom by 54/36 = 1.5 so each slot appears 54 wide, with a bar fraction of
        // 30/54 ≈ 0.556, which draws about 30 wide. Slot 72: zoom 1 and a bar fraction of 30/72 ≈
        // 0.417, again about 30 wide. When entries sit one x unit apart, the bar stays near
        // barWidthUI.
        if(barWholeWidth<= barWholeWidthUI){
            barWidthExpandScale = barWholeWidthUI/barWholeWidth
            barWidthShrinkScale = barWidthUI/barWholeWidthUI
        }else{
            barWidthExpandScale = 1f
            barWidthShrinkScale = barWidthUI/barWholeWidth
        }
        // The bar width is a fraction of one x unit. The data object is already on the chart, so
        // this change takes effect at the redraw below.
        data.barWidth = (barWidthShrinkScale)
        // Anchoring the zoom at 0,0 keeps the first bar at the left edge. Any width beyond the
        // view is reached by dragging.
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).zoom(barWidthExpandScale, 1f, 0f, 0f)
        requireView().findViewById<BarChart>(R.id.enterprise_project_type_bar_chart).invalidate()

    }

    /**
     * Builds the type pie from the statistic's entries and colours. A null entry list returns
     * before clear, leaving the previous pie on screen.
     */
    private fun setTypePieChart(pieEntrys: List<PieEntry>?, pieChartColor: List<Int>?) {
        if (pieEntrys == null) return
        requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).clear()
        val dataSet = PieDataSet(pieEntrys, "Election Results")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = pieChartColor
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setRenderer(YZPieChartRenderer(requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart), requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).animator, requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).viewPortHandler))
        val data = PieData(dataSet)
        // The formatter is set after PieData wraps the data set. Because it is the same object,
        // the formatter still applies when the chart draws.
        dataSet.valueFormatter = TypePieValueFormatter
        data.setValueTextSize(11f)
        requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
        requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).setData(data)
        requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).highlightValues(null)
        requireView().findViewById<PieChart>(R.id.enterprise_project_type_pie_chart).invalidate()
    }

    /**
     * Public, like updateType. It sets the button text, then picks the entry list whose enum
     * string resource matches showText. Null or empty pieChartInfo returns after the button text
     * has already changed, leaving the pie untouched.
     */
    fun updateScale(statistic: VoProjectDistributionStatistic,showText:String){
        requireView().findViewById<YZTextButton>(R.id.enterprise_tb_project_distribution_screen).setContentText(showText)
        var pieEntrys :List<PieEntry>?=null
        val pieChartInfo = statistic.pieChartInfo
        if(pieChartInfo.isNullOrEmpty()){
            return
        }
        // Matching compares the displayed text with each enum's string resource, then uses the
        // enum key to index pieChartInfo. Text that matches none of the three leaves pieEntrys
        // null, and setDistributionData then does nothing.
        if(showText== getString(ProjectDistributionEnum.PROJECT_COUNT.value)){
            pieEntrys = pieChartInfo[ProjectDistributionEnum.PROJECT_COUNT.key]
        }else if(showText== getString(ProjectDistributionEnum.COST.value)){
            pieEntrys = pieChartInfo[ProjectDistributionEnum.COST.key]
        }else if(showText== getString(ProjectDistributionEnum.AREA.value)){
            pieEntrys =    pieChartInfo[ProjectDistributionEnum.AREA.key]
        }
        val pieChartColor = statistic.pieChartColor
        setDistributionData(pieEntrys,pieChartColor)
    }
    /**
     * Uses the same data-set setup as the other pies, with DistributionValueFormatter for the
     * outside labels. Returns without clearing when pieEntrys is null.
     */
    private fun setDistributionData(pieEntrys: List<PieEntry>?, pieChartColor: List<Int>?) {
        if (pieEntrys == null) return
        requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).clear()
        val dataSet = PieDataSet(pieEntrys, "Election Results")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f
        dataSet.colors = pieChartColor
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueFormatter = DistributionValueFormatter
        requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setRenderer(YZPieChartRenderer(requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph), requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).animator, requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).viewPortHandler))
        val data = PieData(dataSet)
        data.setValueTextSize(11f)
        requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))
        requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).setData(data)
        requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).highlightValues(null)
        // Redraws the distribution pie with the new data, renderer and cleared highlight.
        requireView().findViewById<PieChart>(R.id.enterprise_project_distribution_pie_graph).invalidate()
    }



}
