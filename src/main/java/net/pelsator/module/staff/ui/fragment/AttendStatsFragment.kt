/*
 * Shows one day's attendance statistics as a stacked bar chart and a pie chart, with filters for
 * units, crafts and date. In onCreate the fragment reads its mode ("craft" or "unit") and its
 * starting query from the arguments. In onViewCreated it fills in today's date and wires every
 * control, and initHistogramChart sends the first request. The presenter answers through
 * renderStatsData, which turns the records into stacked bars in yVals1. When records exist, it
 * also draws both charts and rebuilds a row of detail buttons that scrolls along with the bar
 * chart. Filter changes edit the shared voAttndStats query and call getAttnds again, while the
 * three legend toggles only rebuild the bars from the cached voAttndStatsList.
 */
package net.pelsator.module.staff.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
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
import com.github.mikephil.charting.highlight.Range
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import kotlinx.android.synthetic.main.staff_statistics_fragment.*

import net.pelsator.lib.base.ui.BaseFragment
import net.pelsator.lib.common.json.JsonSerializer
import net.pelsator.lib.common.util.YZMeasureUtils
import net.pelsator.lib.ui.YZShrinkView
import net.pelsator.lib.ui.yzpickerview.builder.TimePickerBuilder
import net.pelsator.lib.ui.yzpickerview.configure.PickerOptions
import net.pelsator.lib.ui.yzpickerview.listener.OnDismissListener
import net.pelsator.lib.ui.yzpickerview.listener.OnTimeSelectListener
import net.pelsator.module.baseService.staffchartview.YZAxisValueFormatter
import net.pelsator.module.baseService.staffchartview.YZPieChartRenderer
import net.pelsator.module.baseService.staffchartview.YZPieChartValueFormatter
import net.pelsator.module.baseService.staffchartview.YZValueFormatter
import net.pelsator.module.staff.R
import net.pelsator.module.staff.contract.StaffContract
import net.pelsator.module.staff.model.entity.VoAttndStats
import net.pelsator.module.staff.model.entity.VoCarftItem
import net.pelsator.module.staff.model.entity.VoStatsHistogram
import net.pelsator.module.staff.model.entity.VoUnitSelect
import net.pelsator.module.staff.presenter.AttndStatsPresenter
import net.pelsator.module.staff.staff.chartdemo.YZXYMarkerView
import net.pelsator.module.staff.ui.activity.AttendStatsChildActivity
import net.pelsator.module.staff.ui.activity.UnitSelectActivity

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 功能描述：展示考勤统计，配置图表
 */
class AttendStatsFragment : BaseFragment<AttndStatsPresenter>(), IAxisValueFormatter, StaffContract.IAttendStatsView {

    /**
     * Bars built from the last records, one per record, placed at x = index + 1. getFormattedValue
     * and the detail buttons look bars up with x - 1. The list is replaced on every
     * setChartViewData call.
     */
    var yVals1: MutableList<VoStatsHistogram>? = null
        private set
    /**
     * Last records received from the presenter. The legend toggles rebuild the bars from this list
     * without sending a new request.
     */
    private var voAttndStatsList: List<VoAttndStats>? = null
    /**
     * One formatter shared by the left axis and the bar marker.
     */
    private val custom = YZAxisValueFormatter()

    /**
     * Both values are written after layout in renderStatsData: the total width of one detail
     * button per bar, and how far that total goes past the screen width.
     */
    private var detailScrollViewWidth: Int = 0
    private var enableScrollDistance: Int = 0
    /**
     * True means that series is hidden. setChartViewData then gives it zero height in every stack.
     * The legend buttons flip these flags.
     */
    private var isSelectedPlan: Boolean = false
    private var isSelectedActrul: Boolean = false
    private var isSelectedException: Boolean = false
    /**
     * One color per stack segment, in the order exception, actual, plan that setChartViewData
     * uses. rgb keeps only the low three bytes, so these colors are drawn opaque.
     */
    private val MATERIAL_COLORS = intArrayOf(
            rgb("#D9FF933C"), rgb("#D955D3D3"), rgb("#D900C1DC"))

    /**
     * Width available for bars in dp, and the width of each bar's slot (xAxisWidth divided by the
     * bar count). Both are set in setHistogramData.
     */
    private var xAxisWidth: Float = 0.toFloat()
    private var barWholeWidth: Float = 0.toFloat()

    /**
     * setHistogramData picks these so that each bar is about barWidthUI dp wide inside a slot of
     * at least barWholeWidthUI dp.
     */
    private var barWidthExpandScale: Float = 0.toFloat()//展开按比例扩大
    private var barWidthShrinkScale: Float = 0.toFloat()//柱状图缩小宽度

    /**
     * Host callback that receives the date picked in the time picker. It must be set through
     * setShowDateView before a date is picked, because the picker dereferences it with !!.
     */
    private var showDateInterface: ShowDateView? = null//日历

    /**
     * Target bar width and minimum slot width per bar, both in dp.
     */
    private val barWidthUI = 30.0f//柱状图宽度
    private val barWholeWidthUI = 54.0f
    /**
     * Mode read from the arguments: the value under "craft", or the value under "unit" if that is
     * empty. initView only reacts to the literal values "craft" and "unit".
     */
    var type: String = ""
        private set
    /**
     * The query sent to the presenter. The unit, craft and date filters edit it in place, and
     * child screens get a copy of it.
     */
    private var voAttndStats: VoAttndStats? = null
    /**
     * 选中记得科室 id
     * */
    private val selectUnitIds:MutableList<String> = ArrayList()

    /**
     * Registers the host that receives dates picked in this fragment.
     */
    fun setShowDateView(showDateInterface: ShowDateView) {
        this.showDateInterface = showDateInterface
    }

    override fun createPresenter(): AttndStatsPresenter {
        return AttndStatsPresenter()
    }

    /**
     * Presenter callback with fresh records. The bars are rebuilt and the actual total is summed
     * before the empty check, so yVals1 is non-null afterwards. The charts are redrawn only when
     * records exist.
     */
    override fun renderStatsData(its: List<VoAttndStats>) {
        voAttndStatsList = its

        var total = 0
        total = setChartViewData(voAttndStatsList!!, total)


        if (voAttndStatsList != null && !voAttndStatsList!!.isEmpty()) {


            // custom is the left-axis formatter; it is passed on so the bar marker formats values
            // the same way.
            setHistogramData(custom, yVals1)
            setPieData(voAttndStatsList!!, total.toFloat())


        }

        // Runs after the next layout pass, when the detail button has a measured width. Example: 8
        // bars with 120 px buttons on a 720 px screen give 960 and 240.
        staff_tv_chart_detail.post(Runnable {
            detailScrollViewWidth = yVals1!!.size * staff_tv_chart_detail.width
            enableScrollDistance = detailScrollViewWidth - YZMeasureUtils.getScreenWidth(context())
        })
    }

    /**
     * Rebuilds yVals1 as stacked bars and returns total plus the sum of every actualCount; that
     * sum ignores the toggles. Each stack holds exception, then actual minus exception, then plan
     * minus both, each floored at 0. So an untoggled stack reaches planCount when the counts nest.
     * Example: plan 10, actual 8, exception 2 gives [2, 6, 2]. Hiding exception gives [0, 8, 2],
     * and hiding actual gives [2, 0, 8].
     */
    private fun setChartViewData(list: List<VoAttndStats>, total: Int): Int {

        var total = total
        yVals1 = ArrayList()

        val count = list.size

        for (i in 0 until count) {
            total += list[i].actualCount//考勤合计

            val exception = if (!isSelectedException) list[i].exceptionCount else 0
            val actual = Math.max(if (!isSelectedActrul) list[i].actualCount - exception else 0, 0)
            val plan = Math.max(if (!isSelectedPlan) list[i].planCount - actual - exception else 0, 0)

            // Each range spans 0 to a raw count, not the bounds of that segment within the stack.
            val ranges = ArrayList<Range>()
            ranges.add(Range(0f, list[i].exceptionCount.toFloat()))
            ranges.add(Range(0f, list[i].actualCount.toFloat()))
            ranges.add(Range(0f, list[i].planCount.toFloat()))
            // x starts at 1 to match getFormattedValue. Each record's name must be non-null.
            yVals1!!.add(VoStatsHistogram(list[i].name!!,  (i + 1f), floatArrayOf(exception.toFloat(),  actual.toFloat(),plan.toFloat()),  ranges,list[i].isChild))
        }
        return total
    }

    /**
     * Fills the craft screen with the choices returned for presenter.getCrafts.
     */
    override fun renderCrafts(it: List<VoCarftItem>) {
        stats_sv_attnd_screen.addData(it)
    }

    /**
     * Reads the mode and the starting query. onViewCreated needs voAttndStats to be non-null, so
     * the fragment is expected to be created with arguments, as enter does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            type = arguments!!.getString("craft", "")
            if (type.isEmpty()) {
                type = arguments!!.getString("unit", "")
            }
            // A missing query is replaced by an empty VoAttndStats, whose date fields setStatsDay
            // then fills with today.
            val obtain = arguments!!.getParcelable<VoAttndStats>("voAttndStats")
            if (obtain != null) {
                voAttndStats = obtain
            } else {
                voAttndStats = VoAttndStats()
            }

        }
    }


    /**
     * Both the inflater and the container are required to be non-null here.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return createView(inflater!!,container!!, R.layout.staff_statistics_fragment)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The date must be filled in before initView, because its chart setup sends the first
        // request with this query.
        setStatsDay(voAttndStats!!)
        initView()
    }

    /**
     * Wires every control once per view: mode-dependent visibility, the unit and craft filters,
     * the three legend toggles and the date picker. It then sets up the charts, which sends the
     * first stats request, and finally requests the craft list.
     */
    private fun initView() {
        // Craft mode hides the craft selector and the detail row. Unit mode hides the unit
        // selector and shows the detail row. Any other type leaves the layout as inflated.
        when (type) {
            "craft" -> {
                stats_tlv_attnd_work.visibility = View.GONE
                stats_bar_chart_bottom_detail.visibility = View.GONE
            }
            "unit" -> {
                stats_tlv_attnd_unit.visibility = View.GONE
                stats_bar_chart_bottom_detail.visibility = View.VISIBLE
            }
        }

        // Opens the unit picker with the current selection; the answer comes back in
        // onActivityResult.
        stats_tlv_attnd_unit.setOnClickListener {
            stats_tlv_attnd_unit.setContentColor(resources.getColor(R.color.color_accent))
            stats_tlv_attnd_unit.setIconSrc(R.drawable.base_drop_down_clicked)
            // 152: 选择科室的请求码
            startActivityForResult(UnitSelectActivity.getCallintIntent(context(),selectUnitIds), 152)
        }

        // When the craft screen closes, the craft selector gets the accent styling.
        stats_sv_attnd_screen.setOnDissListener {
            stats_tlv_attnd_work.setContentColor(resources.getColor(R.color.color_accent))
            stats_tlv_attnd_work.setIconSrc(R.drawable.base_drop_down_clicked)
        }

        // Confirming the craft screen replaces the query's craft ids and fetches again.
        stats_sv_attnd_screen.setOnScreenCallback(object : YZShrinkView.ScreenOperationCallback {
            override fun onSure(selectedResult: List<String>) {
                updateScreenCraft(selectedResult)
            }
        })
        // Opens or closes the craft screen; both branches apply the same accent styling.
        stats_tlv_attnd_work.setOnClickListener(View.OnClickListener {
            if (stats_sv_attnd_screen.isExpand) {
                stats_sv_attnd_screen.collapsed()
                stats_tlv_attnd_work.setContentColor(resources.getColor(R.color.color_accent))
                stats_tlv_attnd_work.setIconSrc(R.drawable.base_drop_down_clicked)
            } else {
                stats_sv_attnd_screen.expand()
                stats_tlv_attnd_work.setContentColor(resources.getColor(R.color.color_accent))
                stats_tlv_attnd_work.setIconSrc(R.drawable.base_drop_down_clicked)
            }


        })
        // Each legend toggle follows this pattern: flip the flag and the icon, then rebuild the
        // bars from the cached records. With no records yet only the flag changes, and it takes
        // effect on the next renderStatsData, because setChartViewData reads it.
        stats_bar_chart_tlv_plan.setOnClickListener(View.OnClickListener {

            if (isSelectedPlan) {
                isSelectedPlan = false
                stats_bar_chart_tlv_plan.setLeftIcon(R.drawable.staff_state_label_plan)
                stats_bar_chart_tlv_plan.setLeftTitleColor(R.color.common_text_color_black_2)
            } else {
                isSelectedPlan = true
                stats_bar_chart_tlv_plan.setLeftIcon(R.drawable.staff_state_label_gray)
                stats_bar_chart_tlv_plan.setLeftTitleColor(R.color.common_text_color_gray_4)
            }
            if (voAttndStatsList == null || voAttndStatsList!!.isEmpty()) {
                return@OnClickListener
            }
            stats_bar_chart_histogram.clear()
            // The returned total is not needed here, and the pie chart keeps its previous data.
            setChartViewData(voAttndStatsList!!, 0)
            setHistogramData(custom, yVals1)
        })

        // Same pattern as the plan toggle, for the actual series.
        stats_bar_chart_tlv_actrul.setOnClickListener(View.OnClickListener {

            if (isSelectedActrul) {
                isSelectedActrul = false
                stats_bar_chart_tlv_actrul.setLeftIcon(R.drawable.staff_state_label_actrul)
                stats_bar_chart_tlv_actrul.setLeftTitleColor(R.color.common_text_color_black_2)
            } else {
                isSelectedActrul = true
                stats_bar_chart_tlv_actrul.setLeftIcon(R.drawable.staff_state_label_gray)
                stats_bar_chart_tlv_actrul.setLeftTitleColor(R.color.common_text_color_gray_4)
            }
            if (voAttndStatsList == null || voAttndStatsList!!.isEmpty()) {
                return@OnClickListener
            }
            stats_bar_chart_histogram.clear()
            setChartViewData(voAttndStatsList!!, 0)
            setHistogramData(custom, yVals1)
        })


        // Same pattern as the plan toggle, for the exception series.
        stats_bar_chart_tlv_exception.setOnClickListener(View.OnClickListener {

            if (isSelectedException) {
                isSelectedException = false
                stats_bar_chart_tlv_exception.setLeftIcon(R.drawable.staff_state_label_exception)
                stats_bar_chart_tlv_exception.setLeftTitleColor(R.color.common_text_color_black_2)
            } else {
                isSelectedException = true
                stats_bar_chart_tlv_exception.setLeftIcon(R.drawable.staff_state_label_gray)
                stats_bar_chart_tlv_exception.setLeftTitleColor(R.color.common_text_color_gray_4)
            }
            if (voAttndStatsList == null || voAttndStatsList!!.isEmpty()) {
                return@OnClickListener
            }
            stats_bar_chart_histogram.clear()
            setChartViewData(voAttndStatsList!!, 0)
            setHistogramData(custom, yVals1)
        })
        // The picker only forwards the chosen date to the host. The query and the label change
        // only when updateScreenDate is called.
        val builder: TimePickerBuilder = TimePickerBuilder(context(), object:OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                showDateInterface!!.showDate(calendar)
            }
        })
        val timePickerView = builder.setType(PickerOptions.ymdType).build()
        timePickerView.setOnDismissListener(object:OnDismissListener {
            override fun onDismiss(o: Any?) {
                stats_tlv_attnd_date.setContentColor(resources.getColor(R.color.color_accent))
                stats_tlv_attnd_date.setIconSrc(R.drawable.base_drop_down_clicked)
            }
        })
        // While the craft screen is open, a tap closes it instead of opening the picker.
        stats_tlv_attnd_date.setOnClickListener(object:View.OnClickListener {
            override fun onClick(v: View?) {
                if (stats_sv_attnd_screen.isExpand) {
                    updateScreenDateColor()
                    stats_sv_attnd_screen.collapsed()
                } else {
                    timePickerView.show(stats_tlv_attnd_date)
                    stats_tlv_attnd_date.setContentColor(resources.getColor(R.color.color_accent))
                    stats_tlv_attnd_date.setIconSrc(R.drawable.base_drop_down_clicked)
                }
            }
        })
        // Histogram setup ends with getAttnds, so the first stats request goes out here. Crafts
        // are requested after both charts are configured.
        initHistogramChart()
        initPieChart()
        presenter.getCrafts()

    }

    /**
     * Handles the unit picker result: a JSON list of VoUnitSelect stored under "result". A null
     * intent, a cancel or any other request code changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null){
            return
        }
        // 152 is the request code used when the unit picker is opened.
        if (resultCode == Activity.RESULT_OK && requestCode == 152) {
            val result = data.getStringExtra("result")
            val unitlst = JsonSerializer.getInstance().fromJsonList(result, VoUnitSelect::class.java)
            updateScreenUnit(unitlst)
        }
    }

    /**
     * Replaces the unit filter with the picked ids rather than merging them, and copies them into
     * selectUnitIds so the picker reopens with the same choice. Every id must be non-null, and an
     * empty pick clears the filter. It fetches again in every case.
     */
    private fun updateScreenUnit(unitlst: MutableList<VoUnitSelect>) {
        val ids = ArrayList<String>()
        for (unit in unitlst) {
            ids.add(unit.id!!)
        }
        if (voAttndStats!=null){
            voAttndStats!!.unitIds.clear()
            //複数選択
            voAttndStats!!.unitIds.addAll(ids)
            selectUnitIds.clear()
            selectUnitIds.addAll(ids)

        }
        getAttnds()
    }

    /**
     * Replaces the query's craft ids with the confirmed selection and fetches again.
     */
    private fun updateScreenCraft(selectedResult: List<String>) {
        if (voAttndStats!=null){
            voAttndStats!!.craftIds.clear()
            //複数選択
            voAttndStats!!.craftIds.addAll(selectedResult)//複数選択
        }
        getAttnds()
    }

    /**
     * Sends the shared query with the current mode; results arrive through renderStatsData.
     */
    private fun getAttnds() {
        presenter.getStatsData(voAttndStats!!, type)
    }

    /**
     * Fills any zero year, month or day with today's value; Calendar.MONTH is zero-based, hence
     * the + 1. The date is shown as year-MM-dd. Example: month 3 and day 7 become "-03" and "-07".
     */
    private fun setStatsDay(stats: VoAttndStats) {
        val calendar = Calendar.getInstance()
        val lastYear = calendar.get(Calendar.YEAR)
        val lastMonth = calendar.get(Calendar.MONTH) + 1
        val lastDay = calendar.get(Calendar.DAY_OF_MONTH)
        if (stats.year == 0) {
            stats.year = lastYear
        }
        if (stats.month == 0) {
            stats.month = lastMonth
        }
        if (stats.day == 0) {
            stats.day = lastDay
        }
        val tlvMonth: String = if (stats.month < 10) {
            "-0" + stats.month.toString()
        } else {
            "-" + stats.month.toString()
        }
        val tlvDay: String = if (stats.day < 10) {
            "-0" + stats.day.toString()
        } else {
            "-" + stats.day.toString()
        }
        stats_tlv_attnd_date.setContentText(stats.year.toString() + tlvMonth + tlvDay)
    }

    /**
     * 更新日期
     */
    fun updateScreenDate(calendar: Calendar) {
        // Writes the picked date into the query, shows it with the same zero padding as
        // setStatsDay, fetches again and restyles the date selector. voAttndStats must be
        // non-null.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        voAttndStats!!.year = year
        voAttndStats!!.month = month
        voAttndStats!!.day = day
        val tlvMonth: String = if (month < 10) {
            "-0$month"
        } else {
            "-$month"
        }
        val tlvDay: String = if (day < 10) {
            "-0$day"
        } else {
            "-$day"
        }
        stats_tlv_attnd_date.setContentText(year.toString() + tlvMonth + tlvDay)
        getAttnds()
        updateScreenDateColor()
    }

    private fun updateScreenDateColor() {
        stats_tlv_attnd_date.setContentColor(resources.getColor(R.color.color_accent))
        stats_tlv_attnd_date.setIconSrc(R.drawable.base_drop_down_clicked)
    }

    /**
     * One-time bar chart setup. It links gestures to the detail row, turns off touch scaling,
     * starts the left axis at zero in steps of 1, takes x labels from getFormattedValue and hides
     * the legend. It ends by requesting data.
     */
    private fun initHistogramChart() {
        var startX = 0
        stats_bar_chart_histogram.setOnChartValueSelectedListener(object:OnChartValueSelectedListener {
            override fun onNothingSelected() {

            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
            }
        })
        // Keeps the detail row aligned while the chart pans. The row's scroll position is
        // remembered when a gesture starts, and each translate scrolls the row to that position
        // minus the drag distance.
        stats_bar_chart_histogram.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
                startX =  stats_bar_chart_bottom_detail.scrollX
            }

            override fun onChartGestureEnd(me: MotionEvent,
                                           lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            }

            override fun onChartLongPressed(me: MotionEvent) {
            }

            override fun onChartDoubleTapped(me: MotionEvent) {
            }

            override fun onChartSingleTapped(me: MotionEvent) {
            }

            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {

            }

            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
            }

            // Example: if the row was at 200 when the gesture began, a drag of dX = -80 scrolls it
            // to 280.
            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                 stats_bar_chart_bottom_detail.scrollTo((startX - dX).toInt(), 0)
            }
        }
        val description = stats_bar_chart_histogram!!.description
        description.isEnabled = false

        stats_bar_chart_histogram!!.setMaxVisibleValueCount(20)

        stats_bar_chart_histogram!!.setPinchZoom(false)

        stats_bar_chart_histogram!!.setDrawGridBackground(false)
        stats_bar_chart_histogram!!.setDrawBarShadow(false)

        stats_bar_chart_histogram!!.setDrawValueAboveBar(true)

        stats_bar_chart_histogram!!.setFitBars(false)

        stats_bar_chart_histogram!!.setHighlightFullBarEnabled(true)

        // Touch scaling is off, but setHistogramData still zooms in code to widen narrow bars.
        stats_bar_chart_histogram!!.isScaleXEnabled = false
        stats_bar_chart_histogram!!.isScaleYEnabled = false
        stats_bar_chart_histogram!!.setNoDataText(resources.getString(R.string.base_none_data))

        val leftAxis = stats_bar_chart_histogram!!.axisLeft
        leftAxis.valueFormatter = custom
        leftAxis.axisMinimum = 0f
        leftAxis.textSize = 12f
        leftAxis.setGranularity(1f)
        leftAxis.gridColor = resources.getColor(R.color.common_text_color_gray_1)
        leftAxis.enableGridDashedLine(4f, 2f, 0f)
        leftAxis.axisLineWidth = 0f
        val rightAxis = stats_bar_chart_histogram!!.axisRight
        rightAxis.isEnabled = false


        val xAxis = stats_bar_chart_histogram!!.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // x labels come from this fragment's getFormattedValue.
        xAxis.valueFormatter = this
        xAxis.setAxisLineWidth(1f)
        xAxis.granularity = 1f
        xAxis.gridColor = resources.getColor(R.color.common_white)

        val l = stats_bar_chart_histogram!!.legend
        l.isEnabled = false
        getAttnds()
    }

    /**
     * Rebuilds one detail button per bar under the chart, each as wide as a bar slot on screen.
     * The slot width is the content width times the current scaleX divided by the entry count, so
     * this must run after the zoom in setHistogramData. Example: 600 px of content, scaleX 1.8 and
     * 10 entries give 108 px per button.
     */
    private fun setDetailButton(yVals1: List<VoStatsHistogram>?, xAxisTextSize: Float) {
        stats_bar_chart_bottom_detail_ll.removeAllViews()

        // The row swallows every touch, so it moves only through the chart's gesture listener.
        stats_bar_chart_bottom_detail.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })

        val chart = stats_bar_chart_histogram!!
        val viewPortRight = chart.viewPortHandler.contentRect.right - chart.viewPortHandler.contentRect.left

        val detailWidth = viewPortRight * chart.scaleX / chart.barData.entryCount


        // The row is padded by the chart's left and right offsets so that button i lines up under
        // bar i.
        val left = chart.viewPortHandler.contentRect.left
        val right = chart.viewPortHandler.chartWidth - chart.viewPortHandler.contentRect.right

         stats_bar_chart_bottom_detail.setSmoothScrollingEnabled(true)
        //设置两边确保不遮住柱状图两边
         stats_bar_chart_bottom_detail.setPadding(left.toInt(), 0, right.toInt(), 0)


        if (yVals1 != null && !yVals1.isEmpty()) {
            stats_bar_chart_bottom_detail.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(context())
            val size = yVals1.size
            for (i in 1..size) {
                val inflate = inflater.inflate(R.layout.staff_statistics_detail_item, stats_bar_chart_bottom_detail, false)
                val textView = inflate.findViewById(R.id.staff_tv_chart_detail) as TextView
                textView.requestLayout()
                textView.setText(R.string.base_detail)
                // The text size follows the x axis labels, converted from px to sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, YZMeasureUtils.px2sp(context(), xAxisTextSize))
                textView.width = Math.round(detailWidth)
                textView.gravity = Gravity.CENTER
                // Bars that are not children get white text, and only child bars react to taps.
                if (!yVals1[i - 1].isChild) {
                    textView.setTextColor(context().resources.getColor(android.R.color.white))
                }
                // Captured per button. The loop runs over 1..size, so position - 1 is the bar
                // index.
                val position = i
                inflate.setOnClickListener(object :View.OnClickListener{
                    // For a child bar: copy the query, give the copy the id of the record named
                    // like the bar label, and open the child screen with the mode, the copy and
                    // the label.
                    override fun onClick(v: View?) {
                        if (yVals1!![position - 1].isChild) {
                            val year = yVals1!![position - 1].xType
                            // The child screen gets a copy of the query; the tab's own keeps its id.
                            val childStats = with(voAttndStats!!) { VoAttndStats(id, name, ArrayList(unitIds), ArrayList(craftIds), isChild, actualCount, planCount, exceptionCount, day, month, this.year) }
                            if (voAttndStatsList != null && !voAttndStatsList!!.isEmpty()) {
                                for (vo in voAttndStatsList!!) {
                                    // Finds the record whose name matches the bar label and copies
                                    // its id into the child's query. If several names match, the
                                    // last one wins.
                                    if (vo.name.equals(year, ignoreCase = false)) {
                                        childStats.id = vo.id
                                    }
                                }
                            }
                            AttendStatsChildActivity.enter(context(), type, childStats, year)
                        }
                    }

                })
                stats_bar_chart_bottom_detail_ll.addView(inflate)
            }
        } else {
            stats_bar_chart_bottom_detail.visibility = View.GONE
        }
    }

    /**
     * 设置柱状图数据
     */
    private fun setHistogramData(custom: YZAxisValueFormatter, yVals1: List<VoStatsHistogram>?) {
        // Redraws the bars from scratch. yVals1 must be non-null, and the callers here only pass
        // it when it is non-empty.
        stats_bar_chart_histogram!!.clear()

        // zoom multiplies the current scale, so zooming by 1 / scaleX brings it back to 1 before
        // the new expansion. Example: scaleX 1.8 zooms by about 0.556 back to 1.
        val moveScrale = stats_bar_chart_histogram!!.scaleX
        stats_bar_chart_histogram!!.zoom(1 / moveScrale, 1f, 0f, 0f)
        stats_bar_chart_histogram!!.notifyDataSetChanged()

        val xLabels = stats_bar_chart_histogram!!.xAxis
        // One x label per bar.
        xLabels.setLabelCount(yVals1!!.size)

        val set1: BarDataSet

            // The list is handed over as bar entries. The three colors apply per stack segment,
            // and stackLabels name the segments from a string array.
            set1 = BarDataSet(yVals1 as List<BarEntry>?, null)
            set1.setColors(*colors!!)
            set1.setDrawIcons(false)
            // Values are hidden twice: they are not drawn, and their text color is transparent.
            set1.setDrawValues(false)
            set1.stackLabels = resources.getStringArray(R.array.staff_stats_attnd_chart_type)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueFormatter(YZValueFormatter())
            data.setValueTextColor(Color.TRANSPARENT)
            val marker = YZXYMarkerView(activity, custom)
            //设置data 之前设置 marker
            stats_bar_chart_histogram.marker = marker
            //设置data
            stats_bar_chart_histogram.data = data
            marker.setChartView(stats_bar_chart_histogram)

        //left
        val yOfsset = stats_bar_chart_histogram.axisLeft.xOffset
        val xAxisTextSize = stats_bar_chart_histogram.xAxis.textSize//x轴字体

        // Free width in dp: the screen width less the left axis offset and fixed margins of 49 and
        // 18.
        xAxisWidth = YZMeasureUtils.px2dp(context(), getWindowWidth().toFloat()) - yOfsset - 49 - 18

        if (!yVals1.isEmpty()) {
            // Slot width per bar. With an empty list, the previous value is kept.
            barWholeWidth = xAxisWidth / yVals1.size
        }
        // Narrow slots are widened by zoom to barWholeWidthUI, and the bar fills barWidthUI of
        // that. Wide slots need no zoom, and the bar fraction shrinks so the bar stays barWidthUI
        // wide. Example: 300 dp over 10 bars gives 30 dp slots, zoom 1.8 and a fraction of about
        // 0.556. Over 3 bars it gives 100 dp slots, zoom 1 and a fraction of 0.3.
        if (barWholeWidth <= barWholeWidthUI) {
            barWidthExpandScale = barWholeWidthUI / barWholeWidth
            barWidthShrinkScale = barWidthUI / barWholeWidthUI
        } else {
            barWidthExpandScale = 1f
            barWidthShrinkScale = barWidthUI / barWholeWidth

        }

        // Bar width is a fraction of the one-unit gap between x values.
        data.setBarWidth(barWidthShrinkScale)//设置宽度
        // Widens the chart by the expand factor, anchored at pixel 0,0; bars past the view are
        // reached by panning.
        stats_bar_chart_histogram.zoom(barWidthExpandScale, 1f, 0f, 0f)//展开
        // The detail buttons are built after the zoom so their width uses the new scaleX.
        setDetailButton(yVals1, xAxisTextSize)
        stats_bar_chart_histogram.invalidate()
    }

    /**
     * Full width of the default display, in pixels.
     */
    private fun getWindowWidth(): Int {
        val windowManager = activity.windowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * One-time pie setup: percent values, a white hole, touch rotation and entry label color. The
     * legend is configured and then disabled.
     */
    private fun initPieChart() {
        stats_bar_chart_pie!!.description.isEnabled = false
        stats_bar_chart_pie!!.setUsePercentValues(true)
        stats_bar_chart_pie!!.setExtraOffsets(5f, 10f, 5f, 5f)
        stats_bar_chart_pie!!.setNoDataText(resources.getString(R.string.base_none_data))
        stats_bar_chart_pie!!.dragDecelerationFrictionCoef = 0.95f

        stats_bar_chart_pie!!.setCenterTextTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Light.ttf"))

        stats_bar_chart_pie!!.setEntryLabelTextSize(8f)
        // This second setExtraOffsets call replaces the earlier one.
        stats_bar_chart_pie!!.setExtraOffsets(20f, 0f, 20f, 0f)

        stats_bar_chart_pie!!.isDrawHoleEnabled = true
        stats_bar_chart_pie!!.setHoleColor(Color.WHITE)

        stats_bar_chart_pie!!.setTransparentCircleColor(Color.WHITE)
        stats_bar_chart_pie!!.setTransparentCircleAlpha((0.85 * 255).toInt())

        stats_bar_chart_pie!!.holeRadius = 54f
        stats_bar_chart_pie!!.transparentCircleRadius = 50f

        stats_bar_chart_pie!!.setDrawCenterText(true)

        stats_bar_chart_pie!!.rotationAngle = 0f
        // enable rotation of the chart by touch
        stats_bar_chart_pie!!.isRotationEnabled = true
        stats_bar_chart_pie!!.isHighlightPerTapEnabled = true

        stats_bar_chart_pie!!.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        stats_bar_chart_pie!!.setOnChartValueSelectedListener(object:OnChartValueSelectedListener {
            override fun onNothingSelected() {

            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {

            }
        })

        // The entry animation starts here, at setup time.
        stats_bar_chart_pie!!.animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad))

        val l = stats_bar_chart_pie!!.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setXEntrySpace(2f)
        l.setYEntrySpace(2f)
        l.setDrawInside(false)
        l.isEnabled = false
    }

    /**
     * Returns a fresh copy of MATERIAL_COLORS on every read.
     */
    private val colors: IntArray?
        get() {
            val colors = IntArray(MATERIAL_COLORS.size)

            for (i in 0 until MATERIAL_COLORS.size) {
                colors[i] = MATERIAL_COLORS[i]
            }
            return colors
        }

    /**
     * Parses a hex color string and keeps only the low three bytes as red, green and blue,
     * returning an opaque color. Example: "#80102030" yields red 0x10, green 0x20 and blue 0x30;
     * the leading 0x80 is dropped.
     */
    fun rgb(hex: String): Int {
        val color = java.lang.Long.parseLong(hex.replace("#", ""), 16).toInt()
        val r = color shr 16 and 0xFF
        val g = color shr 8 and 0xFF
        val b = color shr 0 and 0xFF
        return android.graphics.Color.rgb(r, g, b)
    }

    /**
     * Builds the pie's center text: the title followed by count truncated to an integer. The title
     * is drawn at 1.25x in gray and the number at 1.75x, bold and black. Example: a four-character
     * title and a count of 123.7 put "123" at positions 4 to 7.
     */
    private fun generateCenterSpannableText(count: Float): SpannableStringBuilder {

        val centerTitle = resources.getString(R.string.staff_stats_attnd_pie_center_title)
        val centerContent = count.toInt().toString()

        val titleLength = centerTitle.length
        val contentLength = centerContent.length

        val s = SpannableStringBuilder(centerTitle + count.toInt())

        s.setSpan(RelativeSizeSpan(1.25f), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(resources.getColor(R.color.common_text_color_gray_1)), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(RelativeSizeSpan(1.75f), titleLength, titleLength + contentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(StyleSpan(Typeface.BOLD), titleLength, titleLength + contentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(resources.getColor(R.color.common_text_color_black_1)), titleLength, titleLength + contentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return s
    }

    /**
     * 配置饼图数据
     */
    private fun setPieData(arrayList: List<VoAttndStats>, actualTotal: Float) {

        // Redraws the pie. The center text shows actualTotal, and each record with a positive
        // actualCount becomes a slice named after it, sized by its share of actualTotal. Example:
        // counts 3 and 1 with a total of 4 give 0.75 and 0.25. Records at 0 or below get no slice.
        stats_bar_chart_pie!!.clear()
        stats_bar_chart_pie!!.centerText = generateCenterSpannableText(actualTotal)

        val entries = ArrayList<PieEntry>()

        for (stats in arrayList) {
            if (stats.actualCount <= 0) {
                continue
            }
            val item = stats.actualCount / actualTotal
            entries.add(PieEntry(item, stats.name))
        }

        // This label only names the data set; the legend is disabled in initPieChart.
        val dataSet = PieDataSet(entries, "Election Results")
        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 5f

        // add a lot of colors
        val colors = ArrayList<Int>()

        // Eighteen colors; the library reuses them in order when there are more slices.
        colors.add(resources.getColor(R.color.staff_pie_color_1))
        colors.add(resources.getColor(R.color.staff_pie_color_2))
        colors.add(resources.getColor(R.color.staff_pie_color_3))
        colors.add(resources.getColor(R.color.staff_pie_color_4))
        colors.add(resources.getColor(R.color.staff_pie_color_5))
        colors.add(resources.getColor(R.color.staff_pie_color_6))
        colors.add(resources.getColor(R.color.staff_pie_color_7))
        colors.add(resources.getColor(R.color.staff_pie_color_8))
        colors.add(resources.getColor(R.color.staff_pie_color_9))
        colors.add(resources.getColor(R.color.staff_pie_color_10))
        colors.add(resources.getColor(R.color.staff_pie_color_11))
        colors.add(resources.getColor(R.color.staff_pie_color_12))
        colors.add(resources.getColor(R.color.staff_pie_color_13))
        colors.add(resources.getColor(R.color.staff_pie_color_14))
        colors.add(resources.getColor(R.color.staff_pie_color_15))
        colors.add(resources.getColor(R.color.staff_pie_color_16))
        colors.add(resources.getColor(R.color.staff_pie_color_17))
        colors.add(resources.getColor(R.color.staff_pie_color_18))

        dataSet.colors = colors

        // Slice names and values are drawn outside the slices, on leader lines shaped by these
        // lengths.
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f


        dataSet.valueFormatter = YZPieChartValueFormatter()

        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE


        //set custom render
        stats_bar_chart_pie!!.setRenderer(YZPieChartRenderer(stats_bar_chart_pie,
                stats_bar_chart_pie!!.animator, stats_bar_chart_pie!!.viewPortHandler))


        // The custom renderer installed just above is replaced on every call.
        val data = PieData(dataSet)

        // data.setValueFormatter applies to every set, so PercentFormatter replaces the formatter
        // given to dataSet above.
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)

        stats_bar_chart_pie!!.setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
        data.setValueTypeface(Typeface.createFromAsset(resources.assets, "OpenSans-Regular.ttf"))

        // Sets the data, clears any leftover highlight, then redraws.
        stats_bar_chart_pie!!.data = data
        // undo all highlights
        stats_bar_chart_pie!!.highlightValues(null)

        stats_bar_chart_pie!!.invalidate()
    }


    override fun showLoading() {
        showProgress()
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Maps x back to an entry name: x runs from 1 to size and indexes x - 1. Values below 1 and
        // past the last bar get an empty label.
        return if (value > yVals1!!.size || value < 1f) {
            ""
        } else yVals1!![value.toInt() - 1].xType
    }

    /**
     * Implemented by the host to receive the dates picked in this fragment.
     */
    interface ShowDateView {
        fun showDate(calendar: Calendar)
    }


    companion object{
        /**
         * Builds the fragment around bundle. onCreate reads "craft" or "unit" from it, plus an
         * optional "voAttndStats" parcelable.
         */
        fun enter (bundle: Bundle):AttendStatsFragment{
            val fragment = AttendStatsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
