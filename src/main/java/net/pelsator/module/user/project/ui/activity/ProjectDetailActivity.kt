/*
 * Shows one project's details: a header image, start and end dates, a description, total, elapsed
 * and remaining days, and a pie chart of elapsed against remaining time. onCreate builds the
 * screen, styles the pie chart and asks the presenter for the project. The presenter answers
 * through renderDetailView, which fills the text views, works out the day counts and hands them to
 * setChart. setChart draws proportional slices through a custom renderer when the duration is
 * positive, and otherwise falls back to setChartEmpty's single placeholder slice. Views are looked
 * up by id on each use, and the activity keeps no fields of its own.
 */
package net.pelsator.module.user.project.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.math.BigDecimal
import java.util.Date

import net.pelsator.lib.base.ui.BaseActivity
import net.pelsator.lib.common.util.YZDateUtils
import net.pelsator.lib.yzcomponet.imageload.YZImageLoader
import net.pelsator.module.baseService.entity.statshow.ChartStateEnum
import net.pelsator.module.baseService.staffchartview.YZPieChartRenderer
import net.pelsator.module.baseService.staffchartview.YZPieChartValueFormatter
import net.pelsator.module.user.R
import net.pelsator.module.user.project.contract.IProjectContract
import net.pelsator.module.user.project.model.entity.VoProject
import net.pelsator.module.user.project.presenter.ProjectDetailPresenter

class ProjectDetailActivity : BaseActivity<ProjectDetailPresenter>(),IProjectContract.IProjectDetailView{
    /**
     * Fills the screen from the loaded project. Duration must be non-null: the later !! throws
     * NullPointerException after the text views have already been set.
     */
    override fun renderDetailView(voProject: VoProject) {
        val pictures =voProject.pictures
        // Only the first picture's thumbnail is shown. A null or empty list falls back to the
        // bundled default image.
        if(pictures!==null&& pictures.isNotEmpty()){
            YZImageLoader.load(pictures[0].thumbnail,findViewById(R.id.user_iv_img_project))
        }else{
            findViewById<ImageView>(R.id.user_iv_img_project).setImageDrawable(resources.getDrawable(R.drawable.user_ic_project_img_default))
        }
        val startAt  =voProject.startAt
        // A missing date or description blanks its view rather than keeping earlier text.
        if(!TextUtils.isEmpty(startAt)) {
            findViewById<TextView>(R.id.user_start_project_day).setText(YZDateUtils.formatGMTWithDay(startAt))
        }else{
            findViewById<TextView>(R.id.user_start_project_day).setText("")
        }
        val endAt  =voProject.endAt
        if(!TextUtils.isEmpty(endAt)) {
            findViewById<TextView>(R.id.user_finish_project_day).setText(YZDateUtils.formatGMTWithDay(endAt))
        }else{
            findViewById<TextView>(R.id.user_finish_project_day).setText("")
        }
        val description =voProject.description
        if(!TextUtils.isEmpty(description)) {
            findViewById<TextView>(R.id.user_tv_project_intro).setText(description)
        }else{
            findViewById<TextView>(R.id.user_tv_project_intro).setText("")
        }
        val duration  =voProject.duration
        findViewById<TextView>(R.id.user_all_day).setText(duration.toString())
        var startTime=startAt
        var endTime=endAt
        if(TextUtils.isEmpty(startTime)) {
            startTime ="";
        }
        if(TextUtils.isEmpty(endTime)) {
            endTime ="";
        }
        // Elapsed days are counted up to the end date, or up to today if the end date is still ahead
        val date =Date()
        var parseEndDate =YZDateUtils.parseGMTWithDay(endTime)
        if(date.time-parseEndDate.time<=0) {
           parseEndDate =Date()
        }
        // The start date goes through formatGMTWithDay and back through parseGMTWithDay, while the
        // end date is parsed straight from the raw string.
        var doneDay= YZDateUtils.getTwoDifferentDays(parseEndDate,YZDateUtils.parseGMTWithDay(
                YZDateUtils.formatGMTWithDay(startTime)))
        // Zero or negative elapsed counts are clamped to 0, both on screen and in doneDay, so the
        // chart never receives a negative done slice.
        if(doneDay>0) {
            findViewById<TextView>(R.id.user_done_day).setText(doneDay.toString())
        }else{
            findViewById<TextView>(R.id.user_done_day).setText(0.toString())
            doneDay=0
        }
        var unfinishDays = 0;
        if(doneDay<0) {
            doneDay=0
        }
        // Remaining days go negative when elapsed days exceed the duration. For example, duration
        // 30 and doneDay 45 give -15. The view then shows 0, but the raw -15 is passed to
        // setChart, which skips that slice.
        unfinishDays=duration!!-doneDay
        if(unfinishDays>0) {
            findViewById<TextView>(R.id.user_unfinish_day).setText(unfinishDays.toString());
        }else {
            findViewById<TextView>(R.id.user_unfinish_day).setText(0.toString());
        }

        setChart(duration,doneDay,unfinishDays)


    }

    /**
     * Draws completion as a share of duration. rate is doneDay/duration*100, rounded half-up to
     * two places: 10 of 30 days gives 33.333… and the centre text "33.33%". Above 100 the text is
     * capped at "100.0%". A duration of 0 or less draws the empty placeholder instead, and a null
     * duration throws.
     */
    private fun setChart(duration:Int?,doneDay:Int,unfinishDays:Int) {
        findViewById<PieChart>(R.id.user_pie_chart_detail).setVisibility(View.VISIBLE);
        val formatter = YZPieChartValueFormatter();
        findViewById<PieChart>(R.id.user_pie_chart_detail).clear();
        var rate=if(duration!!>0) doneDay.toFloat()/duration*100f else 0f
        val setScale = BigDecimal(rate.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP)
        rate=setScale.toFloat();
        if(duration>0){
            if(rate> 100.0) {
                findViewById<PieChart>(R.id.user_pie_chart_detail).setCenterText("100.0%");
            } else {
                findViewById<PieChart>(R.id.user_pie_chart_detail).setCenterText(rate.toString()+"%");
            }
            val entries =mutableListOf<PieEntry>()
            // Only positive counts get a slice. With duration > 0 there is at least one entry,
            // because a zero doneDay leaves unfinishDays equal to duration. Slice values are
            // fractions of duration: 10 and 20 of 30 give 0.333 and 0.667.
            if(doneDay>0) {
                entries.add( PieEntry(((doneDay / duration.toFloat())), ""))
            }
            if(unfinishDays>0) {
                entries.add( PieEntry((unfinishDays / duration.toFloat()), ""))
            }
            val colors = mutableListOf<Int>()
            val pieColors = ChartStateEnum.values()
            // The done colour is added only when there is a done slice, so the first entry takes
            // the done colour when present and the unfinished colour otherwise. The unfinished
            // colour is always appended.
            if(doneDay>0) {
                colors.add(resources.getColor(pieColors[0].color))
            }
            colors.add(resources.getColor(pieColors[1].color))


            val  dataSet =PieDataSet(entries, "Election Results");
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            dataSet.setColors(colors);
            dataSet.setValueLinePart1OffsetPercentage(80.0f);
            dataSet.setValueLinePart1Length(0.2f);
            dataSet.setValueLinePart2Length(0.4f);
            dataSet.setValueFormatter(formatter);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


            // The chart's default renderer is replaced by YZPieChartRenderer on every call, built
            // from the same chart's animator and viewport handler.
            this.findViewById<PieChart>(R.id.user_pie_chart_detail).setRenderer(YZPieChartRenderer(this.findViewById<PieChart>(R.id.user_pie_chart_detail)!!, this.findViewById<PieChart>(R.id.user_pie_chart_detail)!!.getAnimator(), this.findViewById<PieChart>(R.id.user_pie_chart_detail)!!.getViewPortHandler()));

            var data =PieData( dataSet);
            // Slice values are switched off. The formatter, text size and typeface below only show
            // if value drawing is turned back on.
            data.setDrawValues(false)
            data.setValueFormatter(formatter);
              data.setValueTextSize(11f);
            this.findViewById<PieChart>(R.id.user_pie_chart_detail).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3))
            data.setValueTypeface(Typeface.createFromAsset(resources.getAssets(), "OpenSans-Regular.ttf"));

            this.findViewById<PieChart>(R.id.user_pie_chart_detail).setData(data);

            // Clearing highlights drops any slice selected in an earlier render before the redraw.
            this.findViewById<PieChart>(R.id.user_pie_chart_detail).highlightValues(null);

            this.findViewById<PieChart>(R.id.user_pie_chart_detail).invalidate();
        }else{
            setChartEmpty(this.findViewById<PieChart>(R.id.user_pie_chart_detail),resources.getString(R.string.user_task_center_title))
        }

    }

    override fun createPresenter(): ProjectDetailPresenter? {
        return ProjectDetailPresenter()
    }
    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, ProjectDetailActivity::class.java)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createView(R.layout.user_activity_project_detail,R.string.user_project_detail,true,true)
        lightStatusBar()
        initView()
        initChartView()
    }

    /**
     * The chart is styled before getProjectDetail is requested, so renderDetailView writes into a
     * configured chart.
     */
    private fun initView() {
        initChartView()
        presenter.getProjectDetail()
    }
    /**
     * Styles the chart with no description and a white hole of radius 54. A transparent ring sits
     * at radius 50 with alpha 216 (0.85 × 255 truncated). Rotation and tap highlighting are on,
     * and the chart runs a 1400 ms ease-in-out Y animation. The legend is positioned and then
     * disabled, and the selection listener is empty.
     */
    private fun initChartView() {
        findViewById<PieChart>(R.id.user_pie_chart_detail).getDescription().setEnabled(false);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setUsePercentValues(false);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setNoDataText(resources.getString(R.string.base_none_data))

        findViewById<PieChart>(R.id.user_pie_chart_detail).setDragDecelerationFrictionCoef(0.95f);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setCenterTextTypeface(Typeface.createFromAsset(resources.getAssets(), "OpenSans-Light.ttf"))
        findViewById<PieChart>(R.id.user_pie_chart_detail).setEntryLabelTextSize(8f);


        findViewById<PieChart>(R.id.user_pie_chart_detail).setDrawHoleEnabled(true);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setHoleColor(Color.WHITE);

        findViewById<PieChart>(R.id.user_pie_chart_detail).setTransparentCircleColor(Color.WHITE)
        findViewById<PieChart>(R.id.user_pie_chart_detail).setTransparentCircleAlpha((0.85 * 255).toInt());

        findViewById<PieChart>(R.id.user_pie_chart_detail).setHoleRadius(54f);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setTransparentCircleRadius(50f);

        findViewById<PieChart>(R.id.user_pie_chart_detail).setDrawCenterText(true);

        findViewById<PieChart>(R.id.user_pie_chart_detail).setRotationAngle(0f);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setRotationEnabled(true);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setHighlightPerTapEnabled(true);
        findViewById<PieChart>(R.id.user_pie_chart_detail).setEntryLabelColor(resources.getColor(R.color.common_text_color_black_3));

        findViewById<PieChart>(R.id.user_pie_chart_detail).setOnChartValueSelectedListener(object : OnChartValueSelectedListener{
            override fun onValueSelected(e: Entry?, h: Highlight?) {

            }

            override fun onNothingSelected() {

            }

        });
        findViewById<PieChart>(R.id.user_pie_chart_detail).animateY(1400, Easing.getEasingFunctionFromOption(Easing.EasingOption.EaseInOutQuad));

        val l = this.findViewById<PieChart>(R.id.user_pie_chart_detail).getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setXEntrySpace(2f);
        l.setYEntrySpace(2f);
        l.setDrawInside(false);
        l.isEnabled=(false);
    }
        /**
         * Placeholder for projects without a positive duration: one full slice of value 1 in the
         * window background colour, with values in that same colour. The centre text is the title
         * followed by "0". It turns rotation and tap highlighting off, and setChart does not turn
         * them back on for later renders.
         */
        fun setChartEmpty(view: PieChart, title: String) {
            val entries = mutableListOf(PieEntry(1.0f, ""))
            val colors = mutableListOf(resources.getColor(R.color.common_window_background))
            val dataSet = PieDataSet(entries, "Election Results")
            val data = PieData(dataSet)
            dataSet.colors = colors
            data.setValueTextSize(11f)
            data.setValueTextColor(resources.getColor(R.color.common_window_background))
            view.data = data
            view.centerText = title+"0"
            view.highlightValues(null)
            view.isRotationEnabled = false
            view.isHighlightPerTapEnabled = false
            view.invalidate()
        }
}
